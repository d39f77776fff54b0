/*
 * Calls the "delAddr" API on a worker thread with the parameters DeleteConfirmListener left in the
 * fragment's shared map, then reports the result.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class DeleteTask implements Runnable {
	final DeleteConfirmListener owner;
	
	DeleteTask(DeleteConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(this.owner.owner.adapter.owner.context)) {
			this.owner.owner.adapter.owner.responseText = Applications.requestApi("delAddr",
					this.owner.owner.adapter.owner.sharedParams);
			CommonBean bean = this.owner.owner.adapter.owner.gson.fromJson(
					this.owner.owner.adapter.owner.responseText,
					CommonBean.class);
			if (bean == null) {
				this.owner.owner.adapter.owner.sendLoadErrorMessage();
			} else if (bean.status
					.contentEquals("0")) {
				this.owner.owner.adapter.owner.sendResultMessage(bean.msg);
			} else {
				this.owner.owner.adapter.owner.showSuccessMessage(bean.msg);
				this.owner.owner.adapter.owner.loadAddresses();
			}
		} else {
			this.owner.owner.adapter.owner.sendNetFailedMessage();
		}
	}
}
