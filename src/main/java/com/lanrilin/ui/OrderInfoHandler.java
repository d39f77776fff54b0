/*
 * Fills the order detail page when message 0 brings an OrderInfo: it swaps in the product map,
 * refreshes the list, and writes the header, price and time fields.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanrilin.beans.OrderInfoBean.OrderInfo;

/**
 * 订单详情，订单信息，订单信息列表等Handler
 * 
 * 
 */
class OrderInfoHandler extends Handler {
	/**
	 * 页面实例
	 */
	final OrderInfoFragment	fragment;

	/**
	 * 订单详情，订单信息，订单信息列表等Handler的构造方法
	 * 
	 * @param fragment
	 */
	OrderInfoHandler(OrderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 订单详情
			fragment.orderInfo = (OrderInfo) msg.obj;

			// The adapter reads fragment.products on every call, so replacing the map and then
			// notifying is enough to show the new items.
			fragment.products = fragment.orderInfo.productInfo;
			fragment.productAdapter.notifyDataSetChanged();
			fragment.orderIdText.setText("订单号：" + fragment.orderInfo.orderNo);
			fragment.contactNameText.setText(fragment.orderInfo.realName);
			fragment.contactPhoneText.setText(fragment.orderInfo.phone);
			fragment.addressText.setText(fragment.orderInfo.ddress);
			fragment.totalPriceText.setText(fragment.orderInfo.productAmount+"");
			// The discount is productAmount minus orderAmount; for example, 100 and 85 give 15.
			fragment.discountText.setText((fragment.orderInfo.productAmount -fragment.orderInfo.orderAmount)+"");
			fragment.finalPriceText.setText(fragment.orderInfo.orderAmount+"");
			fragment.orderTimeText.setText(fragment.orderInfo.orderDate);
			// Status "1" keeps the bottom bar and relabels its button 去付款; any other status hides
			// the bar.
			if (fragment.orderInfo.orderStatus.contentEquals("1")) {
				fragment.buyAgainButton.setText("去付款");
			} else {
				fragment.bottomBar.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
