/*
 * Draws one row per cart entry from the fragment's cartItems map, whose keys are row positions
 * written as strings. Each drawn row's minus button, quantity input, plus button and subtotal view
 * are stored in the fragment's lists at the row's position, so listeners can reach them by index.
 * updateItemPrice chooses a unit price tier by quantity, shows the subtotal, stores it in the
 * fragment's prices, and records the productId. The delete, minus and plus listeners call back
 * into this adapter and the fragment with the row's position.
 */
package com.lanrilin.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.beans.CartListBean.CartInfo;

public class CartAdapter extends BaseAdapter {
	final CartFragment fragment;

	public CartAdapter(CartFragment cartfragment) {
		super();
		fragment = cartfragment;
	}

	/**
	 * Tiers: quantity 0–4 uses batchThree, 5–19 uses batchTwo, and 20 or more uses batchOne. For
	 * example, quantity 5 with a batchTwo of 8.0 gives 40.0. A negative quantity leaves the
	 * subtotal unchanged but still records the productId. subtotalViews, prices and productIds
	 * must already have an entry at index.
	 */
	final void updateItemPrice(int index) {
		int quantity = fragment.quantities.get(index).intValue();
		if (quantity >= 0 && quantity < 5) {
			fragment.subtotalViews.get(index).setText(
					String.valueOf(fragment.cartItems.get(String.valueOf(index)).batchThree * quantity));
			fragment.prices.set(index, Float.valueOf(fragment.cartItems.get(String.valueOf(index)).batchThree * quantity));
		} else if (quantity >= 5 && quantity < 20) {
			fragment.subtotalViews.get(index).setText(
					String.valueOf(fragment.cartItems.get(String.valueOf(index)).batchTwo * quantity));
			fragment.prices.set(index, Float.valueOf(fragment.cartItems.get(String.valueOf(index)).batchTwo * quantity));
		} else if (quantity >= 20) {
			fragment.subtotalViews.get(index).setText(
					String.valueOf(fragment.cartItems.get(String.valueOf(index)).batchOne * quantity));
			fragment.prices.set(index, Float.valueOf(fragment.cartItems.get(String.valueOf(index)).batchOne * quantity));
		}
		
		fragment.productIds.set(index, fragment.cartItems.get(String.valueOf(index)).productId);
	}

	@Override
	public int getCount() {
		// A null map yields zero rows.
		return fragment.cartItems != null ? fragment.cartItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Keys are the position as a decimal string, such as "0" or "1".
		return fragment.cartItems.get(String.valueOf(position));
	}

	@Override
	public long getItemId(int position) {
		Log.i("test", "position  " + position);
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on every call; the passed-in view is not reused.
		ProductItemHolder holder = new ProductItemHolder();
		view = fragment.layoutInflater.inflate(R.layout.item_v1_cart_listview, null);
		holder.imageView = (ImageView) view.findViewById(R.id.item_v1_cart_listview_iv);
		holder.nameView = (TextView) view.findViewById(R.id.item_v1_cart_listview_name);
		holder.sizeColorView = (TextView) view.findViewById(R.id.item_v1_cart_listview_size_color);

		holder.minusButton = (TextView) view.findViewById(R.id.item_v1_cart_listview_minus);
		holder.quantityInput = (EditText) view.findViewById(R.id.item_v1_cart_listview_count);
		holder.plusButton = (TextView) view.findViewById(R.id.item_v1_cart_listview_plus);
		holder.subtotalView = (TextView) view.findViewById(R.id.item_v1_cart_listview_price); // 小计
		holder.deleteButton = (TextView) view.findViewById(R.id.item_v1_cart_listview_delete);
		view.setTag(holder);

		// Delete buttons show only while the fragment is in edit mode.
		if (fragment.editMode)
			holder.deleteButton.setVisibility(View.VISIBLE);
		else
			holder.deleteButton.setVisibility(View.GONE);

		CartInfo cartitem = fragment.cartItems.get(String.valueOf(position));
		ImageLoader.getInstance().displayImage(cartitem.productImage, holder.imageView);
		holder.nameView.setText(cartitem.productName);
		holder.sizeColorView.setText("尺码：" + cartitem.sizes + "  颜色：" + cartitem.color);
		// Quantity and price are looked up by position, so the fragment's lists need an entry for
		// every row.
		holder.quantityInput.setText(String.valueOf(fragment.quantities.get(position)));
		holder.subtotalView.setText(String.valueOf(fragment.prices.get(position)));

		// Each position holds the views of its newest row, whatever order the list draws rows in.
		while (fragment.minusButtons.size() <= position) {
			fragment.minusButtons.add(null);
			fragment.quantityInputs.add(null);
			fragment.plusButtons.add(null);
			fragment.subtotalViews.add(null);
		}
		fragment.minusButtons.set(position, holder.minusButton);
		fragment.quantityInputs.set(position, holder.quantityInput);
		fragment.plusButtons.set(position, holder.plusButton);
		fragment.subtotalViews.set(position, holder.subtotalView);

		// Each listener keeps the position it was bound with.
		holder.deleteButton.setOnClickListener(new CartDeleteListener(this, position));
		fragment.minusButtons.get(position).setOnClickListener(new CartMinusListener(this, position));
		fragment.plusButtons.get(position).setOnClickListener(new CartPlusListener(this, position));

		// Recomputes the subtotal from the quantity, replacing the text just set from prices
		// whenever the quantity is not negative.
		updateItemPrice(position);

		return view;
	}
}
