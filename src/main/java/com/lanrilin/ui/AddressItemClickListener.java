package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Set on the product list of EnsureOrderFragment; a tap on a row does nothing.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final EnsureOrderFragment fragment;

    AddressItemClickListener(EnsureOrderFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
}
