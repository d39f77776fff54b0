/*
 * Backs the order detail product list with fragment.products, a map whose keys are row positions
 * written as strings. getView reuses a row's OrderProductViewHolder from its tag. It then fills
 * the image, name, size and color, quantity and amount from that position's entry.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;

/**
 * 商品列表适配器
 * 
 * 
 */
public class OrderProductAdapter extends BaseAdapter {

	/**
	 * 页面实例
	 */
	final OrderInfoFragment	fragment;

	/**
	 * 商品列表适配器构造方法
	 * 
	 * @param fragment
	 */
	public OrderProductAdapter(OrderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The count is the map size, so the keys must run from "0" to size-1 for every row to find
		// its entry.
		return fragment.products.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 2 looks up key "2".
		return fragment.products.get(position+"");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row gets its views found once and its holder stored as the tag; a recycled row
		// takes its holder back from the tag.
		if (convertView == null) {
			
			// currentHolder is a single fragment field, overwritten on every getView call.
			fragment.currentHolder = new OrderProductViewHolder(fragment);
			convertView = View.inflate(fragment.context, R.layout.item_v2_ensureorder_product, null);
			
			fragment.currentHolder.productImage = (ImageView) convertView.findViewById(R.id.item_v2_ensure_product_iv);
			fragment.currentHolder.productName = (TextView) convertView.findViewById(R.id.item_v2_ensure_product_name);
			fragment.currentHolder.sizeColorText = (TextView) convertView.findViewById(R.id.item_v2_ensure_product_size_color);
			fragment.currentHolder.countText = (TextView) convertView.findViewById(R.id.item_v2_ensure_product_count);
			fragment.currentHolder.priceText = (TextView) convertView.findViewById(R.id.item_v2_ensure_product_price);
			
			convertView.setTag(fragment.currentHolder);
		} else {
			fragment.currentHolder = (OrderProductViewHolder) convertView.getTag();
		}
		// ImageLoader loads the entry's productImage into the row's ImageView.
		ImageLoader.getInstance().displayImage(
				fragment.products.get(position+"").productImage, fragment.currentHolder.productImage);

		fragment.currentHolder.productName.setText(fragment.products.get(position+"").productName);
		fragment.currentHolder.sizeColorText.setText("尺码："+fragment.products.get(position+"").sizes+";颜色："+ fragment.products.get(position+"").color);
		fragment.currentHolder.countText.setText("购买数量："+fragment.products.get(position+"").unitQty);
		fragment.currentHolder.priceText.setText(fragment.products.get(position+"").amount+"");

		return convertView;
	}
}
