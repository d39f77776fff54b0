/*
 * Opens the detail screen for the tapped grid product by passing its productId to a new
 * ProductDetailFragment, shown through the owner's switchFragment under the tag PRODUCT_DETAIL.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.switchFragment(owner, new ProductDetailFragment(owner.products.get(position).productId), "PRODUCT_DETAIL");
	}

	ProductItemClickListener(ProductListFragment productListFragment) {

		owner = productListFragment;
	}

	final ProductListFragment owner;
}
