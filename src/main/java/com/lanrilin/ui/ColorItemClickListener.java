/*
 * Records the tapped color position on the fragment and redraws the color grid, so ColorAdapter
 * moves the highlight.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ColorItemClickListener implements AdapterView.OnItemClickListener {
	
	final DetailHandler handler;
	
	ColorItemClickListener(DetailHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handler.fragment.selectedColor = position;
        handler.fragment.colorAdapter.notifyDataSetChanged();
	}
}
