package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
	
	final DetailHandler handler;
	
	ColorItemClickListener(DetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The position becomes the colour block that addToCart fills; redrawing the grid moves the
		// highlight.
		handler.fragment.selectedColor = arg2;
        handler.fragment.colorAdapter.notifyDataSetChanged();
	}
}
