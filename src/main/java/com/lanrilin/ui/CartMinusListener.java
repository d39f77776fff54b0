/*
 * Lowers a row's quantity by one. It reads the current count from the row's input, then updates
 * quantities, the row subtotal and the cart total, and sends message 1 to cartHandler.
 */
package com.lanrilin.ui;

import android.view.View;

class CartMinusListener implements android.view.View.OnClickListener {
	final CartAdapter adapter;
	private final int position;

	CartMinusListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int count = Integer.parseInt(adapter.fragment.quantityInputs.get(position).getText().toString());
		// The count stops at zero. Text that is not an integer makes parseInt throw
		// NumberFormatException.
		if (count == 0)
			return;
		else {
			adapter.fragment.quantityInputs.get(position).setText(String.valueOf(count - 1));
			adapter.fragment.quantities.set(position, Integer.valueOf(count - 1));
			
			adapter.updateItemPrice(position);
			adapter.fragment.refreshTotal();
			
			adapter.fragment.cartHandler.obtainMessage(1).sendToTarget();
		}
	}
}
