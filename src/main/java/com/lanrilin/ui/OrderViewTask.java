package com.lanrilin.ui;

import com.lanrilin.beans.EnsureOrderBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * Sends orderView with the current sharedParams. Loading is dismissed once the reply is parsed. A
 * status other than "0" passes the bean to cartHandler as message 3.
 */
class OrderViewTask implements Runnable {
	final CartFragment fragment;

	OrderViewTask(CartFragment cartfragment) {
		super();
		fragment = cartfragment;
	}

	@Override
	public void run() {
		fragment.sendLoadingMessage(fragment.context);

		if (NetworkUtils.isNetworkAvailable(fragment.context)) {
			fragment.responseText = Applications.requestApi("orderView", fragment.sharedParams);
			EnsureOrderBean bean = fragment.gson.fromJson(fragment.responseText, EnsureOrderBean.class);
			fragment.dismissLoading();
			if (bean == null)
				fragment.sendLoadErrorMessage();
			else if (bean.status.contentEquals("0")) {
				fragment.sendResultMessage(bean.msg);
			} else {
				fragment.cartHandler.obtainMessage(3, bean)
						.sendToTarget();
			}
		} else {
			fragment.sendNetFailedMessage();
		}
	}
}
