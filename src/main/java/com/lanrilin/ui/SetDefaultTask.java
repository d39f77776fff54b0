/*
 * Sends the default-address change to the "addAddr" API on a worker thread, using its own copy of
 * the click's parameters, and reports the result.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class SetDefaultTask implements Runnable {
	final SetDefaultClickListener click;
	/** Copied on the main thread, as another tap clears and refills the shared map while this one runs */
	private final Map<String, Object> params;
	
	SetDefaultTask(SetDefaultClickListener click) {
		this.click = click;
		this.params = new HashMap<String, Object>(click.adapter.owner.sharedParams);
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(this.click.adapter.owner.context)) {
			this.click.adapter.owner.responseText = Applications.requestApi("addAddr",
					params);
			CommonBean bean = this.click.adapter.owner.gson.fromJson(
					this.click.adapter.owner.responseText,
					CommonBean.class);
			// A null bean means nothing could be parsed; status "0" shows the server's message;
			// any other status shows a fixed success notice and reloads the list, whose new
			// default row then updates the fragment's selected id.
			if (bean == null) {
				this.click.adapter.owner.sendLoadErrorMessage();
			} else if (bean.status
					.contentEquals("0")) {
				this.click.adapter.owner.sendResultMessage(bean.msg);
			} else {
				this.click.adapter.owner.showSuccessMessage("修改默认地址成功");
				this.click.adapter.owner.loadAddresses();
			}
		} else {
			this.click.adapter.owner.sendNetFailedMessage();
		}
	}

}
