/*
 * Checks start-up and bottom-tab switching under Robolectric. shownTab looks through the support
 * fragment manager for the one fragment whose view is visible. Each test drives a Device and
 * compares that fragment's class after start and after every tab tap.
 */
package com.lanrilin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanrilin.activity.MainActivity;
import com.lanrilin.activity.WelcomeActivity;
import com.lanrilin.stubs.Device;
import com.lanrilin.ui.CartFragment;
import com.lanrilin.ui.ClassifyFragment;
import com.lanrilin.ui.HomeFragment;
import com.lanrilin.ui.MyBhFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** The one tab fragment whose view shows in layout_content. */
	static Class<?> shownTab(Device device) {
		Class<?> shown = null;
		// Only the view's own visibility counts, so a fragment inside a hidden parent still
		// counts. A second match fails the test at once, and no match returns null.
		for (Fragment fragment : ((FragmentActivity) device.activity()).getSupportFragmentManager().getFragments()) {
			if (fragment.getView() != null && fragment.getView().getVisibility() == View.VISIBLE) {
				assertNull("two tabs show", shown);
				shown = fragment.getClass();
			}
		}
		return shown;
	}

	@Test
	public void theLauncherWelcomesThenOpensHomeWithTheServersProducts() throws Exception {
		// Starting from the welcome screen, the Device must already be on MainActivity when start
		// returns.
		Device device = Device.start(WelcomeActivity.class);
		assertTrue(device.activity() instanceof MainActivity);
		assertTrue(device.screen().contains("[item_v1_home_product_name] 纯棉圆领T恤"));
	}

	@Test
	public void mainStartsOnHomeAndEachTabShowsOnlyItsScreen() throws Exception {
		Device device = Device.start(MainActivity.class);
		assertEquals(HomeFragment.class, shownTab(device));
		// Home comes last, so the loop also proves that a tab already built shows again when it is
		// chosen.
		String[] tabs = { "main_rb_classify", "main_rb_cart", "main_rb_mybh", "main_rb_home" };
		Class<?>[] screens = { ClassifyFragment.class, CartFragment.class, MyBhFragment.class, HomeFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			device.tap(tabs[i]);
			assertEquals(screens[i], shownTab(device));
		}
	}
}
