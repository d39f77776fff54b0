package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	
	final DetailHandler handler;
	
	RecommendItemClickListener(DetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position is the showHotMap key; this opens a new detail page for that
		// product's id.
		handler.fragment.switchFragment(handler.fragment,
				new ProductDetailFragment(handler.fragment.showHotMap.get(arg2 + "").productId),
				"PRODUCT_DETAIL");
	}
}
