/*
 * Background job for the password change. It shows loading, checks the network, posts sharedParams
 * to the updatePwd API, parses the reply into CommonBean and dismisses loading. A null result
 * shows a load error and status "0" shows the server's message. Status "1" shows success, then
 * sends message 0 so the handler closes the screen on its own thread.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class ChangePasswordTask implements Runnable {
	final ChangePasswordFragment owner;

	ChangePasswordTask(ChangePasswordFragment changePasswordFragment) {
		owner = changePasswordFragment;
	}

	@Override
	public void run() {
		owner.sendLoadingMessage(owner.context);

		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.responseText = Applications.requestApi("updatePwd",
					owner.sharedParams);
			CommonBean result = ChangePasswordFragment.gson
					.fromJson(owner.responseText, CommonBean.class);
			owner.dismissLoading();
			if (result == null) {
				owner.sendLoadErrorMessage();
			} else {
				if (result.status.contentEquals("0")) {
					owner.sendResultMessage(result.msg);
				} else if (result.status.contentEquals("1")) {
					// 修改成功
					owner.showSuccessMessage(result.msg);
					owner.handler.sendEmptyMessage(0);
				}
			}

		} else {
			owner.sendNetFailedMessage();
		}

	}
}
