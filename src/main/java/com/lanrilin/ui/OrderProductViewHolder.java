/*
 * Holds the five views of one product row in the order detail screen, together with the
 * OrderInfoFragment that owns the list.
 */
package com.lanrilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商品项holder
 * 
 */
class OrderProductViewHolder {
	/**
	 * 商品图片，商品名，商品尺码和颜色，购买数量，商品价格
	 */
	ImageView productImage;
	TextView productName;
	TextView sizeColorText;
	TextView countText;
	TextView priceText;

	/**
	 * 订单详情页面实例
	 */
	final OrderInfoFragment fragment;

	/**
	 * 商品项holder构造方法
	 * 
	 * @param fragment
	 */
	OrderProductViewHolder(OrderInfoFragment fragment) {
		// Stored as the row view's tag so recycled rows skip findViewById.
		this.fragment = fragment;
	}
}
