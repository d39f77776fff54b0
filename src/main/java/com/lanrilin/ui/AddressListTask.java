/*
 * Fetches the user's saved addresses for EnsureOrderFragment on a background thread through the
 * "listAddr" API, using the fragment's sharedParams as they stand when the request runs. It hands
 * the result to the fragment's handler: message 1 carries a non-empty address list, and message 2
 * signals there is none to show.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.AddressListBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class AddressListTask implements Runnable {
    final EnsureOrderFragment outer;

    AddressListTask(EnsureOrderFragment ensureorderfragment) {
        this.outer = ensureorderfragment;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.outer.context)) {
            this.outer.responseText = Applications.requestApi("listAddr", this.outer.sharedParams);
            AddressListBean listBean = EnsureOrderFragment.gson.fromJson(this.outer.responseText, AddressListBean.class);
            this.outer.dismissLoading();
            // Message 2 is sent for an unparseable reply, for status "0" after its msg is shown,
            // and for status "1" with a null or empty list.
            if (listBean == null) {
                this.outer.handler.sendEmptyMessage(2);
            } else if (listBean.status.contentEquals("0")) {
                this.outer.sendResultMessage(listBean.msg);
                this.outer.handler.sendEmptyMessage(2);
            } else if (listBean.status.contentEquals("1")) {
                if (listBean.data == null || listBean.data.size() == 0) {
                    this.outer.handler.sendEmptyMessage(2);
                } else {
                    this.outer.handler.obtainMessage(1, listBean.data).sendToTarget();
                }
            }
        } else {
            this.outer.sendNetFailedMessage();
        }
    }
}
