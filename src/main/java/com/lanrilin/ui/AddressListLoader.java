/*
 * Fetches the address list from the "listAddr" API on a worker thread, using the parameters
 * loadAddresses left in the fragment's shared map, and reports the outcome as a result message or
 * a handler message.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.AddressListBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class AddressListLoader implements Runnable {
	final AddressListFragment owner;
	AddressListLoader(AddressListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.responseText = Applications.requestApi("listAddr",
					owner.sharedParams);
			AddressListBean bean = owner.gson.fromJson(
					owner.responseText,
					AddressListBean.class);
			owner.dismissLoading();
			// A null bean means the response parsed to nothing; status "0" shows the no-address
			// notice.
			if (bean == null) {
				owner.sendLoadErrorMessage();
			} else if (bean.status
					.contentEquals("0")) {
				owner.sendResultMessage("您还没有添加过收件地址");
			} else if (bean.status
					.contentEquals("1")) {
				if (bean.data == null
						|| bean.data.size() == 0) {
					// Status "1" with no entries shows the same notice and still posts the result
					// to the handler.
					owner.sendResultMessage("您还没有添加过收件地址");
					owner.addressHandler.obtainMessage(0,
							bean.data).sendToTarget();
				} else {
					owner.addressHandler.obtainMessage(0,
							bean.data).sendToTarget();
				}
			}
		} else {
			owner.sendNetFailedMessage();
		}
	}
	
}
