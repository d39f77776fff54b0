/*
 * Runs on a worker thread. It shows the loading dialog, posts sharedParams to the payInfo service,
 * and parses the reply. The data goes to the fragment's handler as message 0; otherwise a tip is
 * shown.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.PayInfoBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * 子线程加载订单的支付信息
 */
class PayInfoTask implements Runnable {
	final PayWayFragment fragment;

	PayInfoTask(PayWayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.sendLoadingMessage(fragment.context);
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {
			fragment.responseText = Applications.requestApi("payInfo", fragment.sharedParams);
			// Closed before parsing, so whichever branch follows starts with no dialog open.
			fragment.dismissLoading();
			PayInfoBean bean = PayWayFragment.gson.fromJson(fragment.responseText, PayInfoBean.class);
			if (bean == null) {
				fragment.sendLoadErrorMessage();
			} else if (bean.status.contentEquals("0")) {
				fragment.sendResultMessage(bean.msg);
			} else if (bean.status.contentEquals("1") && bean.data != null) {
				fragment.handler.obtainMessage(0, bean.data).sendToTarget();
			}
		} else {
			fragment.sendNetFailedMessage();
		}
	}
}
