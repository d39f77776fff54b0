/*
 * Fills the color grid with one image per entry in the fragment's productColors, and marks the
 * selected color by padding. ColorItemClickListener changes selectedColor and asks this adapter to
 * redraw.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;

public class ColorAdapter extends BaseAdapter {

	final ProductDetailFragment fragment;
	
	public ColorAdapter(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public int getCount() {
        // The map must be keyed by the strings "0" to size-1, because lookups turn the position
        // into its decimal string.
        return fragment.productColors.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.productColors.get(position + "");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(fragment.context, R.layout.item_v3_productdetail_color, null);
        ImageView iv = (ImageView) view.findViewById(R.id.item_v3_productdetail_color);
        ImageLoader.getInstance().displayImage(fragment.productColors.get(position + "").pic, iv);
        
        // The selected color gets no padding, so it draws larger. Every other color is inset by 10
        // pixels on each side. selectedColor starts at -1, so no cell is highlighted until the
        // user taps one.
        if(  (fragment.selectedColor == position)) {
        	iv.setPadding(0, 0, 0, 0);
        }
        else {
        	iv.setPadding(10, 10, 10, 10);
        }
        return view;
    }
}
