/*
 * Exercises the catalog screens through a Device: home with its banner, menu, search and update
 * offer, then categories, the paged and sortable product list, and product detail with tier prices
 * and cart actions. top finds the fragment currently shown. products reads every product the list
 * adapter holds, and size taps a detail size row's buttons and then settles once. Tests that need
 * an account reach the login screen through a guarded action, and login completes it and expects
 * MainActivity back.
 */
package com.lanrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanrilin.activity.LoginActivity;
import com.lanrilin.activity.MainActivity;
import com.lanrilin.beans.ProductListBean.ProductListInfo;
import com.lanrilin.stubs.Device;
import com.lanrilin.ui.ClassifyFragment;
import com.lanrilin.ui.MyBhFragment;
import com.lanrilin.ui.MyPurseFragment;
import com.lanrilin.ui.OrderListFragment;
import com.lanrilin.ui.ProductDetailFragment;
import com.lanrilin.ui.ProductListFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Catalog jobs: home, version update, categories, product list, product detail. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

	/** The fragment shown on top of layout_content. */
	static Fragment top(Device d) {
		Fragment shown = null;
		// Every fragment whose view is shown, including visible ancestors, qualifies, and the last
		// one in the manager's list wins. Unlike shownTab, several shown fragments do not fail the
		// test.
		for (Fragment f : ((FragmentActivity) d.activity()).getSupportFragmentManager().getFragments()) {
			if (f.getView() != null && f.getView().isShown()) {
				shown = f;
			}
		}
		return shown;
	}

	static void login(Device d) {
		// Only completes a login that is already under way: the test must have reached
		// LoginActivity first.
		assertTrue(d.activity() instanceof LoginActivity);
		d.logIn("13800000000", "123456");
		assertTrue(d.activity() instanceof MainActivity);
	}

	/** Names of all products the list holds, in order. */
	static List<String> products(Device d) {
		AdapterView<?> grid = (AdapterView<?>) d.find("gridview");
		List<String> names = new ArrayList<>();
		// Reads the adapter's items rather than drawn rows, so products loaded beyond the screen
		// count too.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((ProductListInfo) grid.getAdapter().getItem(i)).productName);
		}
		return names;
	}

	/** Taps + (or -) of size row n of the detail page n times. */
	static void size(Device d, int row, String sign, int times) {
		ListView sizes = (ListView) d.find("v3_productdetail_size_lv");
		int id = sign.equals("+") ? R.id.item_v3_productdetail_size_plus : R.id.item_v3_productdetail_size_minus;
		for (int i = 0; i < times; i++) {
			// row is a child index among the drawn rows, not an adapter position; the clicks run
			// back to back with no settle in between.
			sizes.getChildAt(row).findViewById(id).performClick();
		}
		d.settle();
	}

	static void assertPieces(Device d, String sum, String unit, String total) {
		assertEquals(sum, d.text("v3_productdetail_sum1"));
		assertEquals(unit, d.text("v3_productdetail_price_unit"));
		assertEquals(total, d.text("v3_productdetail_price_total"));
	}

	@Test
	public void homeShowsBannerDotsAndGridsReloadsOnPullAndOpensAProduct() throws Exception {
		Device d = Device.start(MainActivity.class);
		assertFalse(d.screen().contains("版本已升级"));
		// The second pass runs after a pull, proving that a reload replaces the banners, dots and
		// grids instead of adding to them.
		for (int pull = 0; pull < 2; pull++) {
			ViewGroup dots = (ViewGroup) d.find("v1_home_viewpager_point");
			assertEquals(3, ((ViewPager) d.find("v1_home_viewpager")).getAdapter().getCount());
			assertEquals(3, dots.getChildCount());
			// The current page's dot is the disabled one, so page 0 leaves dot 0 off and dots 1
			// and 2 on.
			assertFalse(dots.getChildAt(0).isEnabled());
			assertTrue(dots.getChildAt(1).isEnabled() && dots.getChildAt(2).isEnabled());
			assertEquals(3, ((GridView) d.find("v1_home_bzzx_gv")).getChildCount());
			assertEquals(4, ((GridView) d.find("v1_home_jpnz_gv")).getChildCount());
			assertEquals(4, ((GridView) d.find("v1_home_djrm_gv")).getChildCount());
			d.pull("v1_home_refresh_sv");
		}
		((ViewPager) d.find("v1_home_viewpager")).setCurrentItem(2);
		ViewGroup dots = (ViewGroup) d.find("v1_home_viewpager_point");
		// After moving to page 2, the disabled dot moves with it.
		assertTrue(dots.getChildAt(0).isEnabled() && !dots.getChildAt(2).isEnabled());
		d.row("v1_home_djrm_gv", 1);
		assertTrue(top(d) instanceof ProductDetailFragment);
		assertEquals("印花短袖T恤", d.text("v3_productdetail_productName"));
	}

	@Test
	public void homeMenuAsksToLogInFirstAndAsksBeforeCalling() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("注册/登录");
		assertTrue(d.activity() instanceof LoginActivity);
		d.activity().onBackPressed();
		d.settle();
		d.tap("我的订单");
		// Guarded entries show a toast and open the login screen instead of their page.
		assertEquals("请先登录", d.toast());
		assertTrue(d.activity() instanceof LoginActivity);
		d.activity().onBackPressed();
		d.settle();
		d.tap("我的钱包");
		assertEquals("请先登录", d.toast());
		login(d);
		// After login the same entries open their pages, and back returns to home each time.
		d.tap("我的钱包");
		assertTrue(top(d) instanceof MyPurseFragment);
		d.activity().onBackPressed();
		d.settle();
		d.tap("我的订单");
		assertTrue(top(d) instanceof OrderListFragment);
		d.activity().onBackPressed();
		d.settle();
		d.tap("我的云禾");
		assertTrue(top(d) instanceof MyBhFragment);
		d.tap("main_rb_home");
		d.tap("联系客服");
		// Calling service asks first. Cancelling sends no intent, while 拨打电话 sends a CALL intent
		// with a tel: URI.
		assertTrue(d.screen().contains("您确定要拨打示例客服电话吗？"));
		d.tap("取消拨号");
		assertFalse(d.screen().contains("intent to another app"));
		d.tap("v1_home_top_msg");
		d.tap("拨打电话");
		assertTrue(d.screen().contains("intent to another app: android.intent.action.CALL tel:"));
	}

	@Test
	public void homeSearchNeedsAWordAndListsItsProducts() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("v1_home_top_search_bt");
		// An empty search word is refused with a toast.
		assertEquals("请输入搜索关键字", d.toast());
		d.type("v1_home_top_search_tv", "衬衫");
		d.tap("v1_home_top_search_bt");
		assertTrue(top(d) instanceof ProductListFragment);
		assertEquals(Arrays.asList("条纹衬衫裙", "商务免烫衬衫", "格子休闲衬衫", "牛仔长袖衬衫"), products(d));
	}

	@Test
	public void aNewerServerVersionIsOfferedAndDownloadedForTheInstaller() throws Exception {
		// Setting shop.apkVersion makes start-up offer an update, as the dialog shows; finally
		// clears it so the tests that follow see no offer.
		System.setProperty("shop.apkVersion", "2.0");
		try {
			Device d = Device.start(MainActivity.class);
			assertTrue(d.screen().contains("版本已升级，是否更新版本？"));
			d.tap("下次再说");
			assertFalse(d.screen().contains("版本已升级"));

			d = Device.start(MainActivity.class);
			d.tap("立刻升级");
			String screen = d.screen();
			// The download finishes after some settles, so the screen is settled up to 30 times
			// until the install intent appears; the assert message carries the last dump.
			for (int i = 0; i < 30 && !screen.contains("intent to another app"); i++) {
				d.settle();
				screen = d.screen();
			}
			File apk = new File(Environment.getExternalStorageDirectory(), "app.apk");
			assertTrue(screen, screen.contains("intent to another app: android.intent.action.VIEW " + Uri.fromFile(apk)
					+ " application/vnd.android.package-archive"));
			// The saved file's whole text is checked, proving the download was written out before
			// the install intent.
			assertEquals("placeholder APK, version 2.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		} finally {
			System.clearProperty("shop.apkVersion");
		}
	}

	@Test
	public void categoriesMarkTheChosenOneLoadItsSubcategoriesAndOpenTheirProducts() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("main_rb_classify");
		ListView left = (ListView) d.find("v1_classify_left");
		int white = d.activity().getColor(R.color.white);
		// The chosen category row has a white background and the others do not; at start the first
		// category is chosen and its subcategories are shown.
		assertEquals(white, ((ColorDrawable) left.getChildAt(0).getBackground()).getColor());
		assertTrue(d.screen().contains("[item_v1_classify_left_text] 女装\n[item_v1_classify_left_text] 男装\n"));
		assertTrue(d.screen().contains("[item_v1_classify_right_text] 连衣裙\n[item_v1_classify_right_text] 女士T恤\n"));
		assertTrue(d.find("item_v1_classify_right_iv") instanceof ImageView);
		d.tap("男装");
		assertEquals(white, ((ColorDrawable) left.getChildAt(1).getBackground()).getColor());
		assertTrue(white != ((ColorDrawable) left.getChildAt(0).getBackground()).getColor());
		// Choosing 男装 reloads the right grid with its single subcategory.
		assertEquals(1, ((GridView) d.find("v1_classify_right")).getAdapter().getCount());
		d.tap("男士衬衫");
		assertEquals(Arrays.asList("商务免烫衬衫", "格子休闲衬衫", "牛仔长袖衬衫"), products(d));
		d.tap("v2_product_back");
		assertTrue(top(d) instanceof ClassifyFragment);
		d.tap("search_top_button");
		assertEquals("请输入搜索关键字", d.toast());
		d.type("search_top_text", "T恤");
		d.tap("search_top_button");
		assertEquals(Arrays.asList("纯棉圆领T恤", "印花短袖T恤", "宽松蝙蝠袖T恤", "V领打底T恤"), products(d));
	}

	@Test
	public void aFailedCategoryLoadShowsTheEmptyViewWhoseTapRetries() throws Exception {
		Device d = Device.start(MainActivity.class);
		ConnectivityManager cm = (ConnectivityManager) d.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the load fail at once with a toast, and the content stays
		// hidden.
		shadowOf(cm).setActiveNetworkInfo(null);
		d.tap("main_rb_classify");
		assertEquals("网络连接失败，请检查网络", d.toast());
		assertFalse(d.activity().findViewById(R.id.v1_classify_content).isShown());
		// The original NetworkInfo is put back before the retry, so tapping the empty view can
		// load both lists.
		shadowOf(cm).setActiveNetworkInfo(network);
		d.tap("暂无数据，点击重试");
		assertFalse(d.activity().findViewById(R.id.v1_classify_emptyview).isShown());
		assertEquals(2, ((ListView) d.find("v1_classify_left")).getAdapter().getCount());
		assertEquals(2, ((GridView) d.find("v1_classify_right")).getAdapter().getCount());
	}

	@Test
	public void productListSortsSwitchesColumnsOpensAProductAndGoesBack() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("main_rb_classify");
		d.tap("连衣裙");
		// all 7 in each order; the list shows page 1, the first 6
		List<String> byDefault = Arrays.asList("碎花雪纺连衣裙", "修身针织连衣裙", "蕾丝拼接连衣裙", "条纹衬衫裙", "波点复古连衣裙", "真丝吊带连衣裙", "亚麻长款连衣裙");
		List<String> bySales = Arrays.asList("真丝吊带连衣裙", "波点复古连衣裙", "蕾丝拼接连衣裙", "修身针织连衣裙", "亚麻长款连衣裙", "碎花雪纺连衣裙", "条纹衬衫裙");
		List<String> byPrice = Arrays.asList("条纹衬衫裙", "亚麻长款连衣裙", "碎花雪纺连衣裙", "修身针织连衣裙", "波点复古连衣裙", "蕾丝拼接连衣裙", "真丝吊带连衣裙");
		// Only page 1 is compared, so every expected order is cut to its first six.
		assertEquals(byDefault.subList(0, 6), products(d));
		// sales and price start ascending, a second tap reverses, and coming from the other kind starts ascending again
		String[] taps = { "销量", "销量", "销量", "价格", "价格", "销量", "价格", "默认" };
		List<?>[] orders = { bySales, reverse(bySales), bySales, byPrice, reverse(byPrice), bySales, byPrice, byDefault };
		for (int i = 0; i < taps.length; i++) {
			d.tap(taps[i]);
			// The message names the tap and its index, so a failure shows which step broke.
			assertEquals(taps[i] + " " + i, orders[i].subList(0, 6), products(d));
		}
		GridView grid = (GridView) d.find("gridview");
		d.tap("v2_product_viewType");
		// The view-type button toggles between two columns and one, and each mode binds its rows
		// from its own layout, hence the different name ids.
		assertEquals(2, grid.getNumColumns());
		assertEquals("碎花雪纺连衣裙", d.text("item_v2_productlist2_name"));
		d.tap("v2_product_viewType");
		assertEquals(1, grid.getNumColumns());
		assertEquals("碎花雪纺连衣裙", d.text("item_v2_productlist1_name"));
		// Row 2 of the default order opens the third product, and the detail page hides the bottom
		// tabs.
		d.row("gridview", 2);
		assertEquals("蕾丝拼接连衣裙", d.text("v3_productdetail_productName"));
		assertFalse(d.activity().findViewById(R.id.main_radio).isShown());
		Thread carousel = null;
		// The auto-scroll thread is found by class name and by its private fragment field pointing
		// at the shown page, so threads of other pages are ignored.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().equals("com.lanrilin.ui.CarouselThread")) {
				Field owner = thread.getClass().getDeclaredField("fragment");
				owner.setAccessible(true);
				carousel = owner.get(thread) == top(d) ? thread : carousel;
			}
		}
		d.activity().onBackPressed();
		d.settle();
		assertTrue(top(d) instanceof ProductListFragment);
		// Going back must end that thread; join waits up to 5 seconds before the liveness check.
		carousel.join(5000);
		assertFalse("the closed page's auto-scroll thread ends", carousel.isAlive());
		d.activity().onBackPressed();
		d.settle();
		assertTrue(top(d) instanceof ClassifyFragment);
		assertTrue(d.find("main_radio").isShown());
	}

	static List<String> reverse(List<String> list) {
		// Copies the list first, so the fixed orders that are used both forward and reversed in
		// one array stay unchanged.
		List<String> reversed = new ArrayList<>(list);
		java.util.Collections.reverse(reversed);
		return reversed;
	}

	@Test
	public void productListLoadsPageAfterPageUntilTheLastAndStartsAgainOnPull() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.tap("main_rb_classify");
		// 连衣裙 holds 7 products: two pages of 6
		d.row("v1_classify_right", 0);
		// Page 1 holds 6 of the 7 products. Reaching the end loads page 2, and the set check
		// proves no product came twice.
		assertEquals(6, products(d).size());
		d.end("v2_product_refreshGv");
		List<String> all = products(d);
		assertEquals(7, all.size());
		assertEquals(7, new java.util.HashSet<>(all).size());
		d.end("v2_product_refreshGv");
		// With everything loaded, reaching the end only shows a toast and leaves the list as it
		// is.
		assertEquals("没有更多数据了", d.toast());
		assertEquals(all, products(d));
		// A pull starts again at page 1 and drops the second page until the end is reached again.
		d.pull("v2_product_refreshGv");
		assertEquals(all.subList(0, 6), products(d));
		d.end("v2_product_refreshGv");
		assertEquals(all, products(d));
		// a search from a sorted list starts again at page 1, its two loads leave no loading box, and its word stays for the sort
		d.tap("价格");
		d.type("v2_product_search_text", "T恤");
		d.tap("v2_product_search_bt");
		assertEquals(Arrays.asList("纯棉圆领T恤", "印花短袖T恤", "宽松蝙蝠袖T恤", "V领打底T恤"), products(d));
		assertFalse(d.screen().contains("== on top:"));
		d.tap("价格");
		assertEquals(Arrays.asList("V领打底T恤", "纯棉圆领T恤", "印花短袖T恤", "宽松蝙蝠袖T恤"), products(d));
	}

	@Test
	public void productDetailShowsTheProductAndPricesPiecesByTier() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.row("v1_home_jpnz_gv", 0);
		assertEquals("纯棉圆领T恤", d.text("v3_productdetail_productName"));
		// The three tier prices: 28 below 5 pieces, 23 from 5, 19 from 20.
		assertEquals("28.0 23.0 19.0", d.text("v3_productdetail_price1_money") + " " + d.text("v3_productdetail_price2_money")
				+ " " + d.text("v3_productdetail_price3_money"));
		assertEquals("满20件享一级批发价", d.text("v3_productdetail_yhInfo"));
		assertEquals("980 190", d.text("v3_productdetail_soldNum") + " " + d.text("v3_productdetail_reviewNum"));
		ImageView stars = (ImageView) d.find("v3_productdetail_star");
		// The star image is recognised by the resource it was made from.
		assertEquals(R.drawable.v3_productdetail_star5, shadowOf(stars.getDrawable()).getCreatedFromResId());
		assertEquals(2, ((ViewGroup) d.find("v3_productdetail_pic_viewpager_point")).getChildCount());
		assertEquals(3, ((GridView) d.find("v3_productdetail_color_gv")).getChildCount());
		assertTrue(d.screen().contains("[item_v3_productdetail_size_name] XL\n[item_v3_productdetail_size_inventory] 200件可售\n"));
		assertEquals(3, ((ListView) d.find("v3_productdetail_recommend_lv")).getChildCount());
		assertEquals(1, ((ListView) d.find("v3_productdetail_productPic_lv")).getAdapter().getCount());
		assertTrue(d.find("v3_productdetail_config_size") instanceof ImageView);

		size(d, 0, "+", 1);
		// Before a colour is chosen, plus only shows a toast and every count stays at 0.
		assertEquals("请先选择颜色", d.toast());
		assertPieces(d, "0", "28.0", "0.0");
		d.row("v3_productdetail_color_gv", 1);
		size(d, 0, "-", 1);
		// Minus at 0 stays at 0.
		assertPieces(d, "0", "28.0", "0.0");
		// below 5 pieces batchThree, 5 to 19 batchTwo, from 20 batchOne, over all sizes
		size(d, 0, "+", 4);
		// 4 pieces at 28 make 112.
		assertPieces(d, "4", "28.0", "112.0");
		// the list measures and binds its rows again, as on any layout: each size keeps its own row and count
		d.find("v3_productdetail_size_lv").requestLayout();
		d.settle();
		size(d, 1, "+", 1);
		// One piece of another size makes 5 in all, so every piece drops to 23: 5 × 23 = 115,
		// unlike the cart's per-line pricing.
		assertPieces(d, "5", "23.0", "115.0");
		size(d, 3, "+", 14);
		// 4 + 1 + 14 = 19 pieces, still at 23 each: 437.
		assertPieces(d, "19", "23.0", "437.0");
		size(d, 0, "+", 1);
		// The 20th piece moves all of them to 19: 20 × 19 = 380.
		assertPieces(d, "20", "19.0", "380.0");
		size(d, 3, "-", 1);
		// Taking one back gives 19 pieces at 23 again, 437, while row 0 keeps its own 5.
		assertPieces(d, "19", "23.0", "437.0");
		assertTrue(d.screen().contains("[item_v3_productdetail_size_num] 5\n"));
		assertEquals("19", d.text("v3_productdetail_sum2"));

		d.pull("v3_productdetail_content_sv");
		// A pull reloads the same product, and a recommended row opens another one.
		assertEquals("纯棉圆领T恤", d.text("v3_productdetail_productName"));
		d.row("v3_productdetail_recommend_lv", 0);
		assertEquals("印花短袖T恤", d.text("v3_productdetail_productName"));
	}

	@Test
	public void productDetailAddsToTheCartAndWishListAfterLogin() throws Exception {
		Device d = Device.start(MainActivity.class);
		d.row("v1_home_jpnz_gv", 0);
		d.tap("加入进货车");
		// Adding to the cart needs a colour and pieces first, then a login; each missing step is
		// refused with its own toast.
		assertEquals("请先选择颜色和数量", d.toast());
		d.row("v3_productdetail_color_gv", 2);
		size(d, 1, "+", 2);
		size(d, 2, "+", 3);
		d.tap("加入进货车");
		assertEquals("请先登录", d.toast());
		login(d);
		// After login the detail page comes back with its choices kept, so the add succeeds
		// without choosing again.
		d.tap("加入进货车");
		assertEquals("已加入进货车", d.toast());
		d.row("v3_productdetail_bottom_gv", 1);
		assertEquals("收藏成功", d.toast());
		d.row("v3_productdetail_bottom_gv", 0);
		d.tap("拨打电话");
		assertTrue(d.screen().contains("intent to another app: android.intent.action.CALL tel:"));
		d.row("v3_productdetail_bottom_gv", 2);
		// The bottom bar's third entry opens the cart, whose lines carry the chosen colour and
		// each size's count.
		String cart = d.screen();
		assertTrue(cart, cart.contains("[item_v1_cart_listview_size_color] 尺码：M  颜色：黄色\n[item_v1_cart_listview_minus] -\n"
				+ "[item_v1_cart_listview_count] 2\n"));
		assertTrue(cart, cart.contains("[item_v1_cart_listview_size_color] 尺码：L  颜色：黄色\n[item_v1_cart_listview_minus] -\n"
				+ "[item_v1_cart_listview_count] 3\n"));
		d.activity().onBackPressed();
		d.settle();
		d.activity().onBackPressed();
		d.settle();
		d.tap("main_rb_cart");
		// After backing out, the cart tab shows the same lines.
		assertTrue(d.screen().contains("[item_v1_cart_listview_count] 3\n"));
	}
}
