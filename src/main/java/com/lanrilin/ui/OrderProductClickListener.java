/*
 * Gives EnsureOrderFragment's product list a row-click listener, which keeps a reference to that
 * fragment.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Set on the product list of EnsureOrderFragment; a tap on a row does nothing.
 */
class OrderProductClickListener implements AdapterView.OnItemClickListener {
    final EnsureOrderFragment fragment;

    OrderProductClickListener(EnsureOrderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
