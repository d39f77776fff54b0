/*
 * Applies the task results to PayWayFragment on the handler's thread. Message 0 carries the
 * PayInfo to store and show, 1 marks the order paid, and 2 lets the user pay again.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.lanrilin.beans.PayInfoBean.PayInfo;

class PayWayHandler extends Handler {
	final PayWayFragment fragment;

	PayWayHandler(PayWayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 支付信息
			// Stored before the texts are set; from then on the pay button can start PayTask.
			fragment.payInfo = (PayInfo) msg.obj;
			fragment.orderNoText.setText("订单号：" + fragment.payInfo.orderNo);
			fragment.subjectText.setText("商品：" + fragment.payInfo.subject);
			fragment.bodyText.setText("说明：" + fragment.payInfo.body);
			fragment.amountText.setText("应付金额：￥" + fragment.payInfo.tAmount);
			break;
		case 1:// 已支付
			// The button stays disabled after a payment, so only its text changes.
			fragment.payButton.setText("已支付");
			break;
		case 2:// 未支付，可再付
			fragment.payButton.setEnabled(true);
			break;
		default:
			break;
		}
	}
}
