/*
 * Drives the cart, order confirmation, payment and address screens through a Device, then checks
 * both the screens and what the shop server holds afterwards. Most tests start with loggedIn and
 * seed the cart through cartWith. cartWith writes lines straight to the server with api, then
 * pulls the cart list so the app reloads them. row, rows and text read list rows by adapter
 * position, and click settles the Device after each tap. tapWithServerReplying briefly points the
 * app's static server address at a local server that gives one fixed reply, to reach failure
 * paths.
 */
package com.lanrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrilin.activity.MainActivity;
import com.lanrilin.dao.Applications;
import com.lanrilin.stubs.Device;
import com.lanrilin.stubs.PayProvider;
import com.lanrilin.util.DeviceUtils;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cart, order confirmation, payment and addresses, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
	static Device start() throws Exception {
		return Device.start(MainActivity.class);
	}

	/** Starts the app and logs in with the demo account through 我的; ends on the 我的 tab. */
	static Device loggedIn() throws Exception {
		Device d = start();
		d.tap("main_rb_mybh");
		d.tap("v1_mybh_owninfo_rl");
		d.logIn("13800000000", "123456");
		assertTrue(d.activity() instanceof MainActivity);
		return d;
	}

	/** Calls the shop server as the logged-in user (to set up or check its data). */
	static String api(Device d, String service, String... keysAndValues) {
		// The token goes in first, so a userId pair among keysAndValues replaces it, and a later
		// duplicate key overwrites an earlier one. The arguments must come as key, value pairs,
		// since an odd count reads past the array end.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", DeviceUtils.getUuidToken(d.activity()));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			params.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// Returns the server's raw reply as text; tests search it for fragments such as
		// "status":"1" or a uuid.
		return Applications.requestApi(service, params);
	}

	/** Taps the view while the app's server answers every request with this text and status 200. */
	static void tapWithServerReplying(Device d, String key, String body) throws Exception {
		// Port 0 lets the system pick a free loopback port, which is read back through getAddress
		// when the URL is built.
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count: the six-character reply
			// 服务器维护中 is 18 bytes, and 6 would not match what is written.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		other.start();
		// baseUrl is a private static field of Applications, so the swap redirects every request
		// the app makes until it is restored.
		Field baseUrl = Applications.class.getDeclaredField("baseUrl");
		baseUrl.setAccessible(true);
		Object shopServer = baseUrl.get(null);
		baseUrl.set(null, "http://127.0.0.1:" + other.getAddress().getPort());
		// The tap's request has to finish inside d.tap. Restoring in finally points later steps
		// and tests back at the shop server even when the tap throws.
		try {
			d.tap(key);
		} finally {
			baseUrl.set(null, shopServer);
			other.stop(0);
		}
	}

	/** Puts lines of 纯棉圆领T恤 (white; 28 below 5, 23 from 5, 19 from 20) on the server, then opens the cart. */
	static void cartWith(Device d, String sizes, String qty) throws Exception {
		// Each comma-separated size becomes one colour entry, so "S,M" gives "white,white" and the
		// colour, size and qty lists line up entry for entry.
		String colors = sizes.replaceAll("[^,]+", "white");
		assertTrue(api(d, "addCart", "productId", "1101", "color", colors, "sizes", sizes, "qty", qty).contains("\"status\":\"1\""));
		// The pull makes the cart reload from the server, since the lines were added there
		// directly.
		d.tap("main_rb_cart");
		d.pull("v1_cart_listview");
	}

	static ListView list(Device d, String id) {
		View view = d.find(id);
		// A PullToRefreshListView wraps its ListView, so rows and header counts must come from
		// getRefreshableView.
		return (ListView) (view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : view);
	}

	/** Row n of a list as shown. */
	static View row(Device d, String id, int n) {
		ListView lv = list(d, id);
		// Turns an adapter position into a child index. With one header and first visible position
		// 0, row 1 is child 2; a row that is not laid out gives null.
		return lv.getChildAt(n + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	static int rows(Device d, String id) {
		ListView lv = list(d, id);
		// Counts data rows only, leaving out any header and footer views the list carries.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void click(Device d, View row, int id) {
		row.findViewById(id).performClick();
		// settle lets the work the click posts, such as a server request and its reply, finish
		// before the test reads the screen.
		d.settle();
	}

	static String subtotal(Device d, int n) {
		return text(row(d, "v1_cart_listview", n), R.id.item_v1_cart_listview_price);
	}

	static boolean marked(View addressRow) {
		ImageView box = (ImageView) addressRow.findViewById(R.id.item_v3_addresslist_choose_iv);
		// The check box is recognised by the resource its drawable was made from, as recorded by
		// Robolectric's shadow; only v1_box_check counts as marked.
		return shadowOf(box.getDrawable()).getCreatedFromResId() == R.drawable.v1_box_check;
	}

	/** 我的 > own info > 收货地址 */
	static void openAddresses(Device d) {
		d.tap("main_rb_mybh");
		d.tap("v1_mybh_owninfo_rl");
		d.tap("v2_owninfo_address_rl");
	}

	@Test
	public void cartListsLinesByTierAndChangesDeletesAndRefusesEmpty() throws Exception {
		Device d = start();
		d.tap("main_rb_cart");
		// Before login, the cart tab shows a toast instead of loading.
		assertEquals("您没有登录帐号，无法查询购物车内容", d.toast());

		d = loggedIn();
		cartWith(d, "S,M", "4,1");
		View first = row(d, "v1_cart_listview", 0);
		assertEquals("纯棉圆领T恤", text(first, R.id.item_v1_cart_listview_name));
		assertEquals("尺码：S  颜色：白色", text(first, R.id.item_v1_cart_listview_size_color));
		assertEquals("4", text(first, R.id.item_v1_cart_listview_count));
		// Each line is priced on its own count: S with 4 is 4 × 28 = 112, M with 1 is 28, and the
		// total is 140.
		assertEquals("112.0", subtotal(d, 0));
		assertEquals("28.0", subtotal(d, 1));
		assertEquals("140.0", d.text("v1_cart_price_total"));

		click(d, row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_plus);
		assertEquals("5", text(row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_count));
		// Plus takes S from 4 to 5 and into the 23 tier: 5 × 23 = 115, so the total becomes 115 +
		// 28 = 143.
		assertEquals("115.0", subtotal(d, 0));
		assertEquals("143.0", d.text("v1_cart_price_total"));
		click(d, row(d, "v1_cart_listview", 1), R.id.item_v1_cart_listview_minus);
		// Minus takes M to 0, which leaves the line in place at 0.0; the total drops to 115.
		assertEquals("0.0", subtotal(d, 1));
		assertEquals("115.0", d.text("v1_cart_price_total"));

		// Delete buttons stay hidden until 编辑 switches the list into edit mode.
		assertEquals(View.GONE, row(d, "v1_cart_listview", 0).findViewById(R.id.item_v1_cart_listview_delete).getVisibility());
		d.tap("编辑");
		assertEquals(View.VISIBLE, row(d, "v1_cart_listview", 1).findViewById(R.id.item_v1_cart_listview_delete).getVisibility());
		click(d, row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_delete);
		// Deleting row 0 moves M up to row 0, and the cartList check shows that S is gone from the
		// server too.
		assertEquals("尺码：M  颜色：白色", text(row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_size_color));
		assertEquals(1, rows(d, "v1_cart_listview"));
		assertFalse(api(d, "cartList").contains("\"sizes\":\"S\""));
		click(d, row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_delete);
		assertEquals(0, rows(d, "v1_cart_listview"));
		assertEquals("0.0", d.text("v1_cart_price_total"));
		// With no lines left, submit shows a toast instead of opening the confirmation.
		d.tap("v1_cart_submit");
		assertEquals("您的进货车内容为空，无法结算。", d.toast());
	}

	/** CartHandler prices the loaded lines and CartAdapter the changed ones: below 5, 5 to 19, 20 up. */
	@Test
	public void tierPricesChangeAt5And20AndMinusStopsAt0() throws Exception {
		Device d = loggedIn();
		// Per-line tiers: 4 × 28 = 112, 19 × 23 = 437, 20 × 19 = 380, total 929.
		cartWith(d, "S,M,L", "4,19,20");
		assertEquals("112.0", subtotal(d, 0));
		assertEquals("437.0", subtotal(d, 1));
		assertEquals("380.0", subtotal(d, 2));
		assertEquals("929.0", d.text("v1_cart_price_total"));

		click(d, row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_plus);
		assertEquals("115.0", subtotal(d, 0));
		// the list draws row 0 again alone, as when it scrolls back into view: row 1 keeps its own fields
		ListView lines = list(d, "v1_cart_listview");
		((HeaderViewListAdapter) lines.getAdapter()).getWrappedAdapter().getView(0, null, lines);
		// M goes from 19 to 20 and drops into the lowest tier: 20 × 19 = 380, less than the 437 it
		// cost at 19 pieces.
		click(d, row(d, "v1_cart_listview", 1), R.id.item_v1_cart_listview_plus);
		assertEquals("380.0", subtotal(d, 1));
		// L goes from 20 to 19 and rises to 19 × 23 = 437; the total is 115 + 380 + 437 = 932.
		click(d, row(d, "v1_cart_listview", 2), R.id.item_v1_cart_listview_minus);
		assertEquals("437.0", subtotal(d, 2));
		assertEquals("932.0", d.text("v1_cart_price_total"));
		click(d, row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_minus);
		assertEquals("112.0", subtotal(d, 0));

		// From 4, four minus taps reach 0 and the fifth leaves it at 0, so the total is 0 + 380 +
		// 437 = 817.
		for (int i = 0; i < 5; i++) {
			click(d, row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_minus);
		}
		assertEquals("0", text(row(d, "v1_cart_listview", 0), R.id.item_v1_cart_listview_count));
		assertEquals("0.0", subtotal(d, 0));
		assertEquals("817.0", d.text("v1_cart_price_total"));
	}

	@Test
	public void orderConfirmationShowsOrderViewAndAddressAndPlacesTheOrder() throws Exception {
		Device d = loggedIn();
		// The lines give 112 + 5 × 23 + 380 = 607 over 4 + 5 + 20 = 29 pieces, with no discount.
		cartWith(d, "S,M,L", "4,5,20");
		d.tap("v1_cart_submit");
		assertEquals("112.0", text(row(d, "v2_ensure_order_order_listview", 0), R.id.item_v2_ensure_product_price));
		assertEquals("购买数量：5", text(row(d, "v2_ensure_order_order_listview", 1), R.id.item_v2_ensure_product_count));
		assertEquals("380.0", text(row(d, "v2_ensure_order_order_listview", 2), R.id.item_v2_ensure_product_price));
		assertEquals("607.0", d.text("v2_ensure_order_product_total_price"));
		assertEquals("0.0", d.text("v2_ensure_order_product_release"));
		assertEquals("29", d.text("v2_ensure_order_product_total_count"));
		assertEquals("￥：607.0", d.text("v2_ensure_order_pricetotal"));
		assertEquals("张三", d.text("v2_ensure_order_default_address_name"));

		d.tap("v2_ensure_order_default_address");
		// Choosing row 1's use button returns to the confirmation with that address.
		click(d, row(d, "v3_addresslist_lv", 1), R.id.item_v3_addresslist_use);
		assertEquals("李四", d.text("v2_ensure_order_default_address_name"));
		assertEquals("西湖区文三路100号", d.text("v2_ensure_order_default_address_text"));
		d.tap("v2_ensure_order_default_address");
		// Opening the list again and backing out without choosing shows the default address again,
		// not the earlier choice.
		d.activity().onBackPressed();
		d.settle();
		assertEquals("张三", d.text("v2_ensure_order_default_address_name"));

		d.tap("v2_ensure_order_submit");
		// The order number is taken off the payment screen by dropping its label. The server then
		// lists it as awaiting payment, with the address that was shown at submit.
		String orderNo = d.text("v3_payway_orderno").replace("订单号：", "");
		assertTrue(api(d, "orderList", "orderStatus", "payment").contains("\"orderId\":\"" + orderNo + "\""));
		assertTrue(api(d, "orderdetail", "orderId", orderNo).contains("广东广州天河区体育西路1号"));
		// Placing the order also empties the cart, and the cart list shows this.
		assertEquals("0.0", d.text("v1_cart_price_total"));
		assertEquals(0, rows(d, "v1_cart_listview"));
	}

	@Test
	public void paymentIsRefusedUntilTheProviderPaysThenTheOrderAwaitsDelivery() throws Exception {
		Device d = loggedIn();
		cartWith(d, "S", "4");
		d.tap("v1_cart_submit");
		d.tap("v2_ensure_order_submit");
		String orderNo = d.text("v3_payway_orderno").replace("订单号：", "");
		assertEquals("商品：纯棉圆领T恤", d.text("v3_payway_subject"));
		assertEquals("应付金额：￥112.0", d.text("v3_payway_amount"));

		// While PayProvider reports unpaid, the tap only shows a warning; the button stays enabled
		// and the order stays in the payment list.
		d.tap("v3_payway_pay");
		assertEquals("支付未完成", d.toast());
		assertTrue(d.find("v3_payway_pay").isEnabled());
		assertTrue(api(d, "orderList", "orderStatus", "payment").contains(orderNo));
		// PayProvider's paid flag is static, so finally resets it even if the tap throws; later
		// tests then stay on the unpaid path.
		PayProvider.setPaid(true);
		try {
			d.tap("v3_payway_pay");
		} finally {
			PayProvider.setPaid(false);
		}
		assertEquals("支付成功", d.toast());
		// On success the button is relabelled and the order moves from the payment list to the
		// deliver list.
		assertEquals("已支付", d.text("v3_payway_pay"));
		assertFalse(api(d, "orderList", "orderStatus", "payment").contains(orderNo));
		assertTrue(api(d, "orderList", "orderStatus", "deliver").contains(orderNo));
	}

	@Test
	public void addressesSetDefaultEditDeleteAndAdd() throws Exception {
		Device d = loggedIn();
		openAddresses(d);
		// Row 0 starts as the default, and choosing row 1 moves the mark to it.
		assertTrue(marked(row(d, "v3_addresslist_lv", 0)));
		assertFalse(marked(row(d, "v3_addresslist_lv", 1)));
		click(d, row(d, "v3_addresslist_lv", 1), R.id.item_v3_addresslist_choose_tv);
		assertEquals("修改默认地址成功", d.toast());
		assertFalse(marked(row(d, "v3_addresslist_lv", 0)));
		assertTrue(marked(row(d, "v3_addresslist_lv", 1)));

		click(d, row(d, "v3_addresslist_lv", 0), R.id.item_v3_addresslist_edit_tv);
		assertEquals("张三", d.text("v4_edit_address_name"));
		assertEquals("13800000000", d.text("v4_edit_address_phone"));
		assertEquals("广东广州", d.text("v4_edit_address_district"));
		assertEquals("天河区体育西路1号", d.text("v4_edit_address_address"));
		d.type("v4_edit_address_name", "张三丰");
		d.tap("v4_edit_address_district");
		// The district picker takes a province from list and then a city from list1; here the
		// second row of each.
		d.row("list", 1);
		d.row("list1", 1);
		d.tap("pickcityconfirm");
		assertEquals("浙江宁波", d.text("v4_edit_address_district"));
		d.tap("v4_edit_address_submit");
		assertEquals("张三丰", text(row(d, "v3_addresslist_lv", 0), R.id.item_v3_addresslist_name));
		assertEquals(2, rows(d, "v3_addresslist_lv"));
		String list = api(d, "listAddr");
		// The server keeps the district as codes rather than the names shown. The edit changed the
		// row in place, so there are still two rows.
		assertTrue(list, list.contains("\"uuid\":\"addr-1\",\"real_name\":\"张三丰\",\"phone\":\"13800000000\",\"country\":\"330\",\"city\":\"3302\""));

		click(d, row(d, "v3_addresslist_lv", 0), R.id.item_v3_addresslist_delete_tv);
		// Delete asks first; 确定 confirms it, and the remaining address moves up to row 0.
		d.tap("确定");
		assertEquals("李四", text(row(d, "v3_addresslist_lv", 0), R.id.item_v3_addresslist_name));
		assertEquals(1, rows(d, "v3_addresslist_lv"));

		d.tap("v3_addresslist_addnew");
		d.type("v4_add_new_address_name", "王五");
		d.type("v4_add_new_address_phone", "13700000000");
		d.type("v4_add_new_address_address", "文一路8号");
		d.tap("v4_add_new_address_district");
		// texts dumps the picker with [list] labels; stripping the labels and collapsing
		// whitespace leaves the province names in the order shown.
		assertEquals("广东 浙江 江苏 北京 上海", d.texts(d.find("list")).replaceAll("\\[list\\]\\s*", "").trim().replaceAll("\\s+", " "));
		d.row("list", 0);
		assertEquals("广州 深圳 佛山 东莞", d.texts(d.find("list1")).replaceAll("\\[list1\\]\\s*", "").trim().replaceAll("\\s+", " "));
		d.row("list1", 0);
		d.tap("pickcityconfirm");
		assertEquals("广东广州", d.text("v4_add_new_address_district"));
		d.tap("v4_add_new_address_submit");
		assertEquals("王五", text(row(d, "v3_addresslist_lv", 1), R.id.item_v3_addresslist_name));
		// The newly added address shows as marked, and the server stores the first province's and
		// first city's codes.
		assertTrue(marked(row(d, "v3_addresslist_lv", 1)));
		assertTrue(api(d, "listAddr").contains("\"real_name\":\"王五\",\"phone\":\"13700000000\",\"country\":\"440\",\"city\":\"4401\""));
	}

	/** EnsureOrderHandler: the only address whatever its flag; none flagged among several: none; none at all: 新增地址. */
	@Test
	public void confirmationChoosesTheOnlyOrNoAddressAndAddsOne() throws Exception {
		Device d = loggedIn();
		api(d, "delAddr", "addrId", "addr-1");
		cartWith(d, "S", "4");
		d.tap("v1_cart_submit");
		assertEquals("李四", d.text("v2_ensure_order_default_address_name"));
		d.tap("v1_top_back");

		// Each tap on submit reopens the confirmation, which loads the addresses again. With this
		// second, unflagged address there are two and none is flagged, so the name is left empty.
		api(d, "addAddr", "realName", "王五", "phone", "13700000000", "country", "440", "city", "4401", "address", "文一路8号", "defaultShipping", "0");
		d.tap("v1_cart_submit");
		assertEquals("", d.text("v2_ensure_order_default_address_name"));
		d.tap("v2_ensure_order_submit");
		assertEquals("请先选择收件地址", d.toast());
		d.tap("v1_top_back");

		api(d, "delAddr", "addrId", "addr-2");
		String list = api(d, "listAddr");
		// The greedy leading .* makes the capture the last uuid in the reply; with one address
		// left, that is the one deleted.
		api(d, "delAddr", "addrId", list.replaceAll(".*\"uuid\":\"([^\"]+)\".*", "$1"));
		d.tap("v1_cart_submit");
		// With no addresses the default block is hidden, and submit still refuses.
		assertEquals(View.GONE, d.activity().findViewById(R.id.v2_ensure_order_default_address).getVisibility());
		d.tap("v2_ensure_order_submit");
		assertEquals("请先选择收件地址", d.toast());
		d.tap("v2_ensure_order_address_addnew");
		// Opened from the confirmation, the add form saves the address and uses it at once, as its
		// button label shows.
		assertEquals("保存并使用", d.text("v4_add_new_address_submit"));
		d.rotate();
		assertEquals("the turned screen is made anew in its mode", "保存并使用", d.text("v4_add_new_address_submit"));
		d.type("v4_add_new_address_name", "赵六");
		d.type("v4_add_new_address_phone", "13600000000");
		d.type("v4_add_new_address_address", "浦东1号");
		d.tap("v4_add_new_address_district");
		d.row("list", 4);
		d.row("list1", 0);
		d.tap("pickcityconfirm");
		// Saving returns to the confirmation with the new address, and the order can then be
		// placed.
		d.tap("v4_add_new_address_submit");
		assertEquals("赵六", d.text("v2_ensure_order_default_address_name"));
		d.tap("v2_ensure_order_submit");
		assertNotNull(d.find("v3_payway_orderno"));
	}

	/** AddAddressFragment and AddressEditFragment check their fields in form order, one message at a time. */
	@Test
	public void addressEditorsCheckEachField() throws Exception {
		Device d = loggedIn();
		openAddresses(d);
		d.tap("v3_addresslist_addnew");
		d.tap("v4_add_new_address_submit");
		assertEquals("请输入正确的用户名", d.toast());
		d.type("v4_add_new_address_name", "王五");
		d.tap("v4_add_new_address_submit");
		assertEquals("请输入正确的电话号码", d.toast());
		d.type("v4_add_new_address_phone", "13700000000");
		d.tap("v4_add_new_address_submit");
		assertEquals("请选择正确的省", d.toast());
		d.tap("v4_add_new_address_district");
		// Confirming with nothing chosen still leaves no province.
		d.tap("pickcityconfirm");
		assertEquals("请选择正确的省", d.toast());
		d.row("list", 0);
		// Cancelling after choosing a province keeps the province but sets no city, so the city
		// check is the next to fail.
		d.tap("pickcitycancle");
		d.tap("v4_add_new_address_submit");
		assertEquals("请选择正确的市", d.toast());
		// a new province needs its own city, and its first city can be picked
		d.tap("v4_add_new_address_district");
		d.row("list1", 0);
		d.row("list", 1);
		d.tap("pickcityconfirm");
		assertEquals("请选择正确的市", d.toast());
		d.row("list1", 0);
		d.tap("pickcityconfirm");
		assertEquals("浙江杭州", d.text("v4_add_new_address_district"));
		d.tap("v4_add_new_address_submit");
		assertEquals("请输入正确的地址", d.toast());
		d.type("v4_add_new_address_address", "文一路8号");
		// A reply that is not JSON ends in the load-failure toast, and the dump shows nothing on
		// top, so no dialog is left open.
		tapWithServerReplying(d, "v4_add_new_address_submit", "服务器维护中");
		assertEquals("a reply that is no JSON", "数据加载失败", d.toast());
		assertFalse(d.screen().contains("== on top:"));
		d.tap("v1_top_back");

		// The server's list is saved first so the last line can prove that none of the failed
		// edits reached the server.
		String before = api(d, "listAddr");
		click(d, row(d, "v3_addresslist_lv", 0), R.id.item_v3_addresslist_edit_tv);
		d.type("v4_edit_address_name", "");
		d.tap("v4_edit_address_submit");
		assertEquals("请输入正确的收件人姓名", d.toast());
		d.type("v4_edit_address_name", "张三");
		// Ten digits, one short, fails the phone check.
		d.type("v4_edit_address_phone", "1380000000");
		d.tap("v4_edit_address_submit");
		assertEquals("请输入正确的电话号码", d.toast());
		d.type("v4_edit_address_phone", "13800000000");
		d.type("v4_edit_address_address", "");
		d.tap("v4_edit_address_submit");
		assertEquals("请输入正确的地址", d.toast());
		assertEquals(before, api(d, "listAddr"));
	}
}
