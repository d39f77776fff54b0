/*
 * Routes clicks on HomeFragment's grids to other screens, chosen by the type given at
 * construction. Type 0 is a fixed four-entry menu whose order and purse entries check login first.
 * Types 1, 2 and 3 open the product detail page for the clicked entry of comingSoon, showHot or
 * showNew, matching HomeGridAdapter's viewType numbering.
 */
package com.lanrilin.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RadioGroup;

import com.lanrilin.R;
import com.lanrilin.activity.LoginActivity;
import com.lanrilin.util.DeviceUtils;

class HomeItemClickListener implements OnItemClickListener {
	private int type;
	final HomeFragment home;

	HomeItemClickListener(HomeFragment homeFragment, int type) {
		home = homeFragment;
		this.type = type;
	}

	// 详细页
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (type) {
		case 0:
			switch (position) {
			case 0:
				// Entry 0 switches tabs by checking a main_radio button instead of pushing a
				// fragment. Logged-out users get LoginActivity started directly rather than the
				// login prompt the other entries use.
				if (home.isLoggedIn()) {
					RadioGroup rg = (RadioGroup) home.getActivity().findViewById(R.id.main_radio);
					rg.check(R.id.main_rb_mybh);
				} else {
					home.startActivity(new Intent(home.context, LoginActivity.class));
				}
				break;
			case 1:// 我的订单
				if (home.isLoggedIn()) {// 如果是登录的
					home.switchFragment(home, new OrderListFragment(0), "ORDERLIST");
				} else {
					home.showLoginPrompt(home.context);
				}
				break;
			case 2:// 我的钱包
				if (home.isLoggedIn()) {// 如果是登录的
					home.switchFragment(home,
							new MyPurseFragment(), "MYPURSE");
				} else {
					home.showLoginPrompt(home.context);
				}
				break;
			case 3:
				DeviceUtils.showCallDialog(home.context);
				break;
			}
			break;
		case 1:
			// The product id comes from the entry stored under the position as a string key; for
			// example, position 4 reads key "4".
			home.switchFragment(home, new ProductDetailFragment(
					home.comingSoon.get(position + "").productId),
					"PRODUCT_DETAIL");
			break;
		case 2:
			home.switchFragment(home, new ProductDetailFragment(
					home.showHot.get(position + "").productId),
					"PRODUCT_DETAIL");
			break;
		case 3:
			home.switchFragment(home, new ProductDetailFragment(
					home.showNew.get(position + "").productId),
					"PRODUCT_DETAIL");
			break;
		}
	}

}
