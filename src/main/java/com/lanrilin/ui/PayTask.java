/*
 * Runs on a worker thread. It hands orderNo, tAmount and notifyUrl to PayProvider.pay, shows a
 * tip, and reports the outcome to PayWayHandler as message 1 or 2.
 */
package com.lanrilin.ui;

import com.lanrilin.stubs.PayProvider;

/**
 * 子线程把订单交给支付服务商，并提示结果
 */
class PayTask implements Runnable {
	final PayWayFragment fragment;

	PayTask(PayWayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// payInfo is non-null here, because onClick starts this task only after it is set.
		if (PayProvider.pay(fragment.payInfo.orderNo, fragment.payInfo.tAmount,
				fragment.payInfo.notifyUrl)) {
			fragment.showSuccessMessage("支付成功");
			// 订单数量变了
			fragment.sendBroadcastAction(fragment.context, "MyBh");
			fragment.handler.sendEmptyMessage(1);
		} else {
			// 订单仍等待付款
			fragment.sendResultMessage("支付未完成");
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
