/*
 * Calls delCart with the fragment's sharedParams when the network is available and parses the
 * reply into a CommonBean. A null bean reports a load error, status "0" shows the server message,
 * and any other status shows success and reloads the cart.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class DeleteCartTask implements Runnable {
	final CartFragment fragment;

	DeleteCartTask(CartFragment cartfragment) {
		super();
		fragment = cartfragment;
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {
			// The raw reply is kept in the fragment's shared responseText field.
			fragment.responseText = Applications.requestApi("delCart", fragment.sharedParams);
			CommonBean bean = fragment.gson.fromJson(fragment.responseText, CommonBean.class);
			if (bean == null)
				fragment.sendLoadErrorMessage();
			else if (bean.status.contentEquals("0")) {
				fragment.sendResultMessage(bean.msg);
			} else {
				fragment.showSuccessMessage(bean.msg);
				fragment.reload();
			}
		} else {
			fragment.sendNetFailedMessage();
		}
	}
}
