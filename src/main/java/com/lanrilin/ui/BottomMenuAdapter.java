/*
 * Supplies the fixed three-item bottom menu of the product detail screen, with one icon and one
 * label per cell. The item order here sets the positions that BottomItemClickListener switches on.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilin.R;

class BottomMenuAdapter extends BaseAdapter {

	final ProductDetailFragment fragment;
	
	BottomMenuAdapter(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
    /**
     * labels and icons are parallel arrays, so entry i of each forms cell i. Reordering one array
     * without the other, or without the listener's cases, mismatches the actions.
     */
    private String[] labels = {"客服", "关注", "进货车"};
    private int[] icons = {R.drawable.v3_productdetail_bottom1, R.drawable.v3_productdetail_bottom2,
            R.drawable.v3_productdetail_bottom3};
    @Override
    public int getCount() {
        // The count comes from labels alone, so icons needs at least as many entries or getView
        // fails with an index error.
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the label string, and the item id is simply the position.
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for each position; convertView is never reused.
        View view = View.inflate(fragment.context, R.layout.item_v3_productdetail_bottom_gv, null);
        ImageView iv = (ImageView) view.findViewById(R.id.item_v3_productdetail_bottom_gridview_iv);
        TextView tv = (TextView) view.findViewById(R.id.item_v3_productdetail_bottom_gridview_tv);
        iv.setImageResource(icons[position]);
        tv.setText(labels[position]);
        return view;
    }
}
