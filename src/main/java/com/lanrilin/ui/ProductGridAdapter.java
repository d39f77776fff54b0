/*
 * Binds the fragment's product list to the grid and picks the row layout from the fragment's
 * current column count, so the same data can be shown one or two to a row. Each call inflates a
 * fresh view and fills in the image, name and price. Errors while binding are caught and printed.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;

public class ProductGridAdapter extends BaseAdapter {

	public ProductGridAdapter(ProductListFragment page) {
		this.owner = page;
	}

	@Override
	public int getCount() {

		return owner.products.size();
	}

	@Override
	public Object getItem(int position) {

		return owner.products.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ImageView iv = null;
		TextView name = null;
		TextView price = null;
		try {

			// Any column count other than 1 or 2 leaves the views null, so binding throws into the
			// catch and the unchanged convertView is returned.
			switch (owner.columnCount) {
			case 1:
				v = View.inflate(owner.context, R.layout.item_v2_productlist_gridview1, null);
				iv = (ImageView) v.findViewById(R.id.item_v2_productlist1_iv);
				name = (TextView) v.findViewById(R.id.item_v2_productlist1_name);
				price = (TextView) v.findViewById(R.id.item_v2_productlist1_price);
				break;
			case 2:
				v = View.inflate(owner.context, R.layout.item_v2_productlist_gridview2, null);
				iv = (ImageView) v.findViewById(R.id.item_v2_productlist2_iv);
				name = (TextView) v.findViewById(R.id.item_v2_productlist2_name);
				price = (TextView) v.findViewById(R.id.item_v2_productlist2_price);
				break;
			}
			ImageLoader.getInstance().displayImage(owner.products.get(position).productImage, iv);
			name.setText(owner.products.get(position).productName);
			// The price is the product's productBatch value after a yuan sign and a space.
			price.setText("￥ " + owner.products.get(position).productBatch);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	final ProductListFragment owner;

}
