/*
 * On click, asks the fragment to remove the row at its position, passing the shoppingId of the
 * cart item stored under that position.
 */
package com.lanrilin.ui;

import android.view.View;

class CartDeleteListener implements android.view.View.OnClickListener {
	final CartAdapter adapter;
	private final int position;

	CartDeleteListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.removeItem(position, adapter.fragment.cartItems.get(String.valueOf(position)).shoppingId);
	}

}
