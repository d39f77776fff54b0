/*
 * Requests the wallet records from the "redBounsList" API off the UI thread, using the params
 * loadRecords put in sharedParams. It then reports back through MyPurseFragment's handler and
 * message helpers.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.MyPurseBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * 子线程加载交易记录列表
 * 
 * 
 */
class RedBonusLoadTask implements Runnable {
	final MyPurseFragment	fragment;

	RedBonusLoadTask(MyPurseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.sendLoadingMessage(fragment.context);
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {// 网络畅通
			fragment.responseText = Applications.requestApi("redBounsList", fragment.sharedParams);
			// purseBean is assigned here, on the worker thread, and again by handler on success.
			fragment.purseBean = MyPurseFragment.gson.fromJson(fragment.responseText, MyPurseBean.class);
			fragment.dismissLoading();

			if (fragment.purseBean == null) {// json解析错误
				// A parse failure first sends message 2, which styles the red bonus tab as
				// selected, and then sends the load error message.
				fragment.handler.obtainMessage(2).sendToTarget();
				fragment.sendLoadErrorMessage();
			} else {
				if (fragment.purseBean.status.contentEquals("0")) {// 失败状态码
					fragment.sendResultMessage(fragment.purseBean.msg);
				} else if (fragment.purseBean.status.contentEquals("1")) {// 成功状态码
					// On success, the bean goes to handler as message 0, which builds the list.
					fragment.handler.obtainMessage(0, fragment.purseBean).sendToTarget();
				}
			}
		} else {// 网络不通
			fragment.sendNetFailedMessage();
		}
	}
}
