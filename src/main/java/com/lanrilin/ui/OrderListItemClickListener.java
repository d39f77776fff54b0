/*
 * Opens the order list for the clicked status cell, passing position plus one: cell 0 gives
 * OrderListFragment(1), because 0 is the all-orders list. Logged-out users get the login prompt
 * instead.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class OrderListItemClickListener implements OnItemClickListener {
	final MyBhFragment owner;

	OrderListItemClickListener(MyBhFragment myBhFragment) {
		owner = myBhFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.isLoggedIn()) {
			owner.switchFragment(owner, new OrderListFragment(
					position + 1), "ORDERLIST");
		} else {
			owner.showLoginPrompt(owner.context);
		}
	}
}
