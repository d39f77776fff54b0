/*
 * Raises a row's quantity by one, taking the count from the row's input text. It then updates the
 * subtotal and total and sends message 1 to cartHandler.
 */
package com.lanrilin.ui;

import android.view.View;

class CartPlusListener implements android.view.View.OnClickListener {
	final CartAdapter adapter;
	private final int position;
	
	CartPlusListener(CartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// There is no upper limit. Non-numeric text makes parseInt throw.
		int count = Integer.parseInt(adapter.fragment.quantityInputs.get(position).getText().toString());
		adapter.fragment.quantityInputs.get(position).setText(String.valueOf(count + 1));
		adapter.fragment.quantities.set(position, Integer.valueOf(count + 1));
		
		adapter.updateItemPrice(position);
		adapter.fragment.refreshTotal();
		
		adapter.fragment.cartHandler.obtainMessage(1).sendToTarget();
	}
}
