/*
 * Handles taps on the three-cell bottom menu of the product detail screen. It maps each position
 * to an action: a call dialog, the wishlist (the user must be logged in), or a switch to the cart
 * screen.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lanrilin.util.DeviceUtils;

class BottomItemClickListener implements AdapterView.OnItemClickListener {
	
	final ProductDetailFragment fragment;
	
	BottomItemClickListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the label order in BottomMenuAdapter: 0 "客服", 1 "关注", 2 "进货车".
		switch (position) {
		case 0:
			DeviceUtils.showCallDialog(fragment.context);
			break;
			
		case 1:
			if (fragment.isLoggedIn())
				fragment.addToWishlist();
			else
				fragment.showLoginPrompt(fragment.context);
			break;
			
		case 2:
			fragment.switchFragment(fragment, new CartFragment(), "CART");
			break;
			
		default:
			break;
		}
	}
}
