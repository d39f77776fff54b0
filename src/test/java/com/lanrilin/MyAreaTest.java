/*
 * Drives the app from the 我的 tab into its order, wish list and wallet screens, checking what they
 * show and which request parameters their fragments hold. The helpers above the tests reach what
 * Device's search by id name or text cannot: the tab bar's visibility, the ListView inside a
 * PullToRefreshListView, the app's adapter behind the header wrapper, and fragments by tag, whose
 * sharedParams carry the request. Each test builds its own Device, either fresh from MainActivity
 * or logged in through CartOrderTest.loggedIn. Device.start restarts the server on shop.port, so
 * every test sees the same data. Every tap, row or pull settles before returning, so started
 * activities are already on top when a test asserts.
 */
package com.lanrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrilin.activity.LoginActivity;
import com.lanrilin.activity.MainActivity;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.OrderListBean.OrderAllInfo;
import com.lanrilin.stubs.Device;
import com.lanrilin.ui.CartFragment;
import com.lanrilin.ui.OrderListAdapter;
import com.lanrilin.util.PreferenceUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab, orders, wish list, wallet and back, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAreaTest {

	/**
	 * Returns a View visibility constant rather than a boolean, so callers compare it with
	 * View.GONE or View.VISIBLE.
	 */
	static int tabBar(Device d) {
		return d.activity().findViewById(R.id.main_radio).getVisibility();
	}

	static ListView list(Device d, String id) {
		// The id must name a PullToRefreshListView, or the cast throws; getRefreshableView gives
		// the inner ListView that holds the rows.
		return ((PullToRefreshListView) d.find(id)).getRefreshableView();
	}

	static Adapter rows(Device d, String id) {
		// The ListView's adapter is cast to HeaderViewListAdapter because the list carries header
		// rows; unwrapping gives the app's own adapter, whose count and items leave those rows
		// out.
		return ((HeaderViewListAdapter) list(d, id).getAdapter()).getWrappedAdapter();
	}

	static OrderListAdapter orders(Device d) {
		return (OrderListAdapter) rows(d, "v2_orderlist_all_refreshLv");
	}

	/** The drawn row n (from 0) of a pull-to-refresh list. */
	static View row(Device d, String id, int n) {
		ListView list = list(d, id);
		// getChildAt only knows drawn children, so the index adds the header rows and subtracts
		// the first visible position: with one header and nothing scrolled, n = 2 reads child 3. A
		// row scrolled off screen gives null.
		return list.getChildAt(n + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	static BaseFragment fragment(Device d, String tag) {
		// Gives null when no fragment has this tag; the tests use the tags MYPURSE and ORDERLIST.
		return (BaseFragment) ((FragmentActivity) d.activity()).getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void myTabAsksToLogInThenShowsTheUserCenter() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("main_rb_mybh");
		assertEquals("您好,请登录", d.text("v1_mybh_username"));
		// Before login every counter and balance reads "0".
		for (String id : new String[] { "v1_mybh_collection_num", "v1_mybh_cart_num", "v1_owninfo_cash1", "v1_owninfo_cash2" }) {
			assertEquals("0", d.text(id));
		}
		// Each entry that needs a user, found by id name or, for 待付款, by its text, must open
		// LoginActivity with the toast 请先登录.
		for (String row : new String[] { "v1_mybh_collection_ll", "v1_mybh_see_all_orders_rl", "v1_mybh_mypurse_rl", "待付款", "v1_mybh_owninfo_rl" }) {
			// Clears earlier toasts so d.toast() can only return the one raised by this tap.
			ShadowToast.reset();
			d.tap(row);
			assertTrue(row, d.activity() instanceof LoginActivity);
			assertEquals("请先登录", d.toast());
			// The last entry's login screen is left open, because logIn below types into it.
			if (!row.equals("v1_mybh_owninfo_rl")) {
				d.activity().onBackPressed();
				// Settling lets Device see the finished LoginActivity, destroy it and resume
				// MainActivity before the next tap.
				d.settle();
			}
		}
		d.logIn("13800000000", "123456");
		// The logged-in greeting uses a full-width comma, unlike the ASCII comma in the greeting
		// shown before login.
		assertEquals("您好，13800000000", d.text("v1_mybh_username"));
		assertEquals("2", d.text("v1_mybh_collection_num"));
		assertEquals("0", d.text("v1_mybh_cart_num"));
		assertEquals("620.00", d.text("v1_owninfo_cash1"));
		assertEquals("30.00", d.text("v1_owninfo_cash2"));

		// Tapping the cart count switches the radio group and the shown fragment to the cart tab.
		d.tap("v1_mybh_cart_ll");
		assertEquals(R.id.main_rb_cart, ((RadioGroup) d.find("main_radio")).getCheckedRadioButtonId());
		assertEquals(CartFragment.class, AppTest.shownTab(d));
		assertEquals("购物车", d.text("v1_top_title"));
		d.tap("main_rb_mybh");
		d.tap("v1_top_right_iv");
		assertTrue(d.screen().contains("您确定要拨打示例客服电话吗？"));
		// The call prompt is a dialog; Device searches shown dialogs before the activity, so the
		// 取消拨号 button is found there.
		d.tap("取消拨号");
		d.tap("v1_top_back");
		assertEquals("更多", d.text("v1_top_title"));
	}

	@Test
	public void ordersListEveryOrderAndAnUnpaidOneLeadsToPayment() throws Exception {
		Device d = CartOrderTest.loggedIn();
		d.tap("v1_mybh_see_all_orders_rl");
		assertEquals("全部订单", d.text("v1_top_title"));
		// Counted on the unwrapped adapter, so the header rows are not part of the 3.
		assertEquals(3, orders(d).getCount());
		// d.row adds the header count itself, so 0 opens the first order.
		d.row("v2_orderlist_all_refreshLv", 0);
		assertEquals("订单号：20150305102000001", d.text("v3_orderinfo_orderid"));
		// The detail screen is rebuilt from its saved state; the order number must still be the
		// same afterwards.
		d.rotate();
		assertEquals("the turned screen is made anew with its order", "订单号：20150305102000001", d.text("v3_orderinfo_orderid"));
		assertEquals("张三", d.text("v3_orderinfo_default_address_name"));
		assertEquals("广东广州天河区体育西路1号", d.text("v3_orderinfo_default_address_text"));
		String screen = d.screen();
		assertTrue(screen.contains("碎花雪纺连衣裙") && screen.contains("纯棉圆领T恤"));
		// The detail screen prints prices with one decimal, while the list rows show "￥474.00".
		assertEquals("474.0", d.text("v3_orderinfo_product_total_price"));
		assertEquals("474.0", d.text("v3_orderinfo_final_price"));
		assertEquals("2015-03-05 10:20:00", d.text("v3_orderinfo_order_time"));
		d.tap("去付款");
		assertEquals("订单支付", d.text("v1_top_title"));
		assertEquals("订单号：20150305102000001", d.text("v3_payway_orderno"));
		d.activity().onBackPressed();
		// Back from payment returns to the order detail, not to the list.
		d.settle();
		assertEquals("订单详情", d.text("v1_top_title"));
		d.tap("v1_top_back");
		assertEquals("全部订单", d.text("v1_top_title"));
		d.row("v2_orderlist_all_refreshLv", 2);
		assertEquals("订单号：20150220093000001", d.text("v3_orderinfo_orderid"));
		// Row 2 opens an order that is not unpaid, so no 去付款 button may be shown.
		assertFalse("only an unpaid order offers payment", d.screen().contains("去付款"));
	}

	@Test
	public void wishListShowsWhatWasFollowedAndDeletesOnTheServer() throws Exception {
		Device d = CartOrderTest.loggedIn();
		d.tap("main_rb_home");
		d.row("v1_home_jpnz_gv", 0);
		// 关注 is tapped by its text on the detail of the first product in the home grid.
		d.tap("关注");
		assertEquals("收藏成功", d.toast());
		d.tap("v1_top_back");
		d.tap("main_rb_mybh");
		// The count is read after a pull-to-refresh has asked the server again.
		d.pull("v1_mybh_sc");
		assertEquals("3", d.text("v1_mybh_collection_num"));
		d.tap("v1_mybh_collection_ll");
		assertEquals("我的收藏", d.text("v1_top_title"));
		assertEquals(3, rows(d, "v2_collection_refreshLv").getCount());
		// Reads the third drawn row directly, since d.texts takes a view and not an id.
		assertTrue(d.texts(row(d, "v2_collection_refreshLv", 2)).contains("纯棉圆领T恤"));
		d.row("v2_collection_refreshLv", 1);
		assertEquals("格子休闲衬衫", d.text("v3_productdetail_productName"));
		d.activity().onBackPressed();
		d.settle();
		// The delete button of a row stays hidden until 编辑 turns on edit mode, and 取消 hides it
		// again.
		assertEquals(View.GONE, row(d, "v2_collection_refreshLv", 0).findViewById(R.id.item_v2_productlist1_delete).getVisibility());
		d.tap("编辑");
		assertEquals(View.VISIBLE, row(d, "v2_collection_refreshLv", 0).findViewById(R.id.item_v2_productlist1_delete).getVisibility());
		d.tap("取消");
		assertEquals(View.GONE, row(d, "v2_collection_refreshLv", 0).findViewById(R.id.item_v2_productlist1_delete).getVisibility());
		d.tap("编辑");
		// find returns the first shown delete button, which is row 0's.
		d.tap("item_v2_productlist1_delete");
		assertEquals("已取消收藏", d.toast());
		assertEquals(2, rows(d, "v2_collection_refreshLv").getCount());
		// Only one row is gone, and it is the one showing 蕾丝拼接连衣裙, so the delete removed row 0's
		// item.
		assertFalse(d.screen().contains("蕾丝拼接连衣裙"));
		d.tap("v1_top_back");
		// Refreshing the 我的 tab shows the server count, so 2 proves the deletion reached the
		// server.
		d.pull("v1_mybh_sc");
		assertEquals("2", d.text("v1_mybh_collection_num"));
	}

	@Test
	public void walletShowsMoneyAndRedBonusRecordsWithTheActiveTabMarked() throws Exception {
		Device d = CartOrderTest.loggedIn();
		d.tap("v1_mybh_mypurse_rl");
		// The red colour resource is the mark of the active tab; the other tab's text must be
		// another colour.
		int red = d.activity().getResources().getColor(R.color.red_color);
		assertEquals("我的钱包", d.text("v1_top_title"));
		// Opening the wallet requests flag "2", the money records; tapping v2_mypurse_top2
		// switches it to "1", the red bonus records.
		assertEquals("2", fragment(d, "MYPURSE").sharedParams.get("flag"));
		assertEquals(red, ((TextView) d.find("v2_mypurse_top1")).getCurrentTextColor());
		String screen = d.screen();
		// The money list must not show the red bonus column, and after the switch the bonus list
		// must not show money records.
		assertTrue(screen.contains("账户充值") && screen.contains("￥ 120.00") && !screen.contains("红包金额"));
		d.tap("v2_mypurse_top2");
		assertEquals("1", fragment(d, "MYPURSE").sharedParams.get("flag"));
		assertEquals(red, ((TextView) d.find("v2_mypurse_top2")).getCurrentTextColor());
		assertTrue(red != ((TextView) d.find("v2_mypurse_top1")).getCurrentTextColor());
		screen = d.screen();
		assertTrue(screen.contains("新用户注册红包") && screen.contains("情人节红包") && !screen.contains("账户充值"));
		assertEquals("使用红包金额", d.text("v2_mypurse_in_out"));
	}

	@Test
	public void backClosesOneScreenAtATimeThenAsksBeforeClosingTheApp() throws Exception {
		Device d = CartOrderTest.loggedIn();
		d.tap("v1_mybh_see_all_orders_rl");
		d.row("v2_orderlist_all_refreshLv", 1);
		// Screens opened from the 我的 tab hide the tab bar, and it only comes back on the 我的 tab
		// itself.
		assertEquals(View.GONE, tabBar(d));
		d.activity().onBackPressed();
		d.settle();
		assertEquals("全部订单", d.text("v1_top_title"));
		assertEquals(View.GONE, tabBar(d));
		d.activity().onBackPressed();
		d.settle();
		assertEquals("我的", d.text("v1_top_title"));
		assertEquals(View.VISIBLE, tabBar(d));
		// On a top-level tab the first back only raises the exit toast and keeps MainActivity.
		d.activity().onBackPressed();
		d.settle();
		assertEquals("再按一次将退出示例商城", d.toast());
		assertTrue(d.activity() instanceof MainActivity);
		d.activity().onBackPressed();
		d.settle();
		// activity() is null once Device has destroyed the last finished activity and its stack is
		// empty.
		assertNull("a second back within 3 s closes the app", d.activity());
	}

	/** OrderListAdapter draws a row by statusCode: 1 product images, 2 and 3 product lines; an unknown code keeps the given view, or gets an empty one. */
	@Test
	public void orderRowsAreDrawnForTheirStatus() throws Exception {
		Device d = CartOrderTest.loggedIn();
		d.tap("v1_mybh_see_all_orders_rl");
		// Row 0 is the unpaid order; its product images sit in a grid with one cell per product.
		View unpaid = row(d, "v2_orderlist_all_refreshLv", 0);
		AdapterView<?> images = (AdapterView<?>) unpaid.findViewById(R.id.item_v2_orderlist_unpay_gv);
		assertEquals(2, images.getCount());
		assertEquals("实付款：￥474.00", ((TextView) unpaid.findViewById(R.id.item_v2_orderlist_unpay_price)).getText().toString());
		View undelivered = row(d, "v2_orderlist_all_refreshLv", 1);
		// A status 2 row has no image grid, only a product list.
		assertNull(undelivered.findViewById(R.id.item_v2_orderlist_unpay_gv));
		assertEquals(1, ((AdapterView<?>) undelivered.findViewById(R.id.item_v2_orderlist_undelivery_lv)).getCount());
		String texts = d.texts(undelivered);
		assertTrue(texts, texts.contains("商务免烫衬衫") && texts.contains("颜色：浅蓝 尺寸L") && texts.contains("实付款：￥1360.00"));
		View unreceived = row(d, "v2_orderlist_all_refreshLv", 2);
		assertEquals(2, ((AdapterView<?>) unreceived.findViewById(R.id.item_v2_orderlist_unreceive_lv)).getCount());
		texts = d.texts(unreceived);
		assertTrue(texts, texts.contains("修身针织连衣裙") && texts.contains("印花短袖T恤") && texts.contains("实付款：￥630.00"));

		OrderListAdapter adapter = orders(d);
		((OrderAllInfo) adapter.getItem(1)).statusCode = "9";
		View given = new View(d.activity());
		assertSame(given, adapter.getView(1, given, null));
		assertNotNull("an empty row without one", adapter.getView(1, null, null));
		((OrderAllInfo) adapter.getItem(1)).statusCode = null;
		assertNotNull(adapter.getView(1, null, null));
	}

	/** OrderListFragment: 查看全部订单 sends no orderStatus; 待付款, 待发货, 待收货 send payment, deliver, receipt. */
	@Test
	public void orderListFiltersByStatus() throws Exception {
		Device d = CartOrderTest.loggedIn();
		String[] titles = { "待付款", "待发货", "待收货" };
		String[] filters = { "payment", "deliver", "receipt" };
		// For i = 0 the first grid cell opens 待付款, requests orderStatus "payment" and lists one
		// order with statusCode "1"; i = 1 and i = 2 go the same way with the next title, filter
		// and code.
		for (int i = 0; i < 3; i++) {
			d.row("v1_owninfo_gv", i);
			assertEquals(titles[i], d.text("v1_top_title"));
			assertEquals(filters[i], fragment(d, "ORDERLIST").sharedParams.get("orderStatus"));
			OrderListAdapter adapter = orders(d);
			assertEquals(1, adapter.getCount());
			assertEquals(String.valueOf(i + 1), ((OrderAllInfo) adapter.getItem(0)).statusCode);
			// Back returns to the 我的 tab so v1_owninfo_gv is shown again for the next cell.
			d.tap("v1_top_back");
		}
		d.tap("v1_mybh_see_all_orders_rl");
		// The full list sends no orderStatus at all, but still sends userId.
		assertFalse(fragment(d, "ORDERLIST").sharedParams.containsKey("orderStatus"));
		assertNotNull(fragment(d, "ORDERLIST").sharedParams.get("userId"));
		assertEquals(3, orders(d).getCount());
	}

	/** The back press count goes back to 0 after 3 s (posted to the main thread): the next back asks again. */
	@Test
	public void backAfterThreeSecondsAsksAgain() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.activity().onBackPressed();
		d.settle();
		assertEquals("再按一次将退出示例商城", d.toast());
		// settle has already moved the main looper clock on by at least 300 ms, so idling another
		// 3 s runs the posted reset.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		d.activity().onBackPressed();
		d.settle();
		assertTrue(d.activity() instanceof MainActivity);
		// The back right after the reset only asks again, so the activity must not be finishing.
		assertFalse(d.activity().isFinishing());
		d.activity().onBackPressed();
		d.settle();
		assertNull(d.activity());
	}

	/** A refused userId (a stale uuidToken) shows the server's message on orders, wish list and wallet. */
	@Test
	public void aRefusedRequestShowsTheServersMessage() throws Exception {
		Device d = CartOrderTest.loggedIn();
		// Stores the value "stale" under uuidToken, so the next requests are refused.
		PreferenceUtils.putString(d.activity(), "uuidToken", "stale");
		for (String screen : new String[] { "v1_mybh_see_all_orders_rl", "v1_mybh_collection_ll", "v1_mybh_mypurse_rl" }) {
			// Clears earlier toasts so the toast checked belongs to this screen.
			ShadowToast.reset();
			d.tap(screen);
			assertEquals(screen, "登录已失效，请重新登录", d.toast());
			// Back returns to the 我的 tab so the next entry can be tapped.
			d.tap("v1_top_back");
		}
	}
}
