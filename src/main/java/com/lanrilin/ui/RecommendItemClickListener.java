/*
 * Opens the tapped recommended product in a new detail fragment. The product id is looked up in
 * showHotMap by the position's decimal string, and the current fragment is switched out under the
 * tag "PRODUCT_DETAIL".
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	
	final DetailHandler handler;
	
	RecommendItemClickListener(DetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handler.fragment.switchFragment(handler.fragment,
				new ProductDetailFragment(handler.fragment.showHotMap.get(position + "").productId),
				"PRODUCT_DETAIL");
	}
}
