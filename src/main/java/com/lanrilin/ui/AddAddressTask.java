/*
 * Submits a new address in the background. It shows the fragment's loading indicator and, when a
 * network is available, posts the copied parameters to the "addAddr" API. It parses the reply as a
 * CommonBean and reports the outcome through AddAddressFragment's message helpers and handler.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

class AddAddressTask implements Runnable {
    final AddAddressFragment outer;
    /** Copied on the main thread, as a second submit clears and refills the shared map while this one runs */
    private final Map<String, Object> params;

    AddAddressTask(AddAddressFragment addaddressfragment) {
        this.outer = addaddressfragment;
        this.params = new HashMap<String, Object>(addaddressfragment.sharedParams);
    }

    @Override
    public void run() {
        outer.sendLoadingMessage(outer.context);
        if (NetworkUtils.isNetworkAvailable(outer.context)) {
            outer.responseText = Applications.requestApi(
                    "addAddr", params);
            CommonBean commonBean = AddAddressFragment.gson
                    .fromJson(outer.responseText, CommonBean.class);
            outer.dismissLoading();
            // A reply Gson cannot turn into a bean (null) is reported as a load error. Status "0"
            // shows the server's msg as a plain result, and every other status counts as success.
            if (commonBean == null) {
                outer.sendLoadErrorMessage();
            } else if (commonBean.status.contentEquals("0")) {
                outer.sendResultMessage(commonBean.msg);
            } else {
                outer.showSuccessMessage(commonBean.msg);
                // Message 0 carries the parsed bean to the fragment's handler, so the follow-up
                // runs on the handler's thread instead of this worker.
                outer.handler.obtainMessage(0, commonBean)
                        .sendToTarget();
            }
        } else {
            outer.sendNetFailedMessage();
        }
    }
}
