package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class AddAddressTask implements Runnable {
    final AddAddressFragment outer;

    AddAddressTask(AddAddressFragment addaddressfragment) {
        this.outer = addaddressfragment;
    }

    @Override
    public void run() {
        outer.sendLoadingMessage(outer.context);
        if (NetworkUtils.isNetworkAvailable(outer.context)) {
            outer.pendingTag = Applications.requestApi(
                    "addAddr", outer.sharedParams);
            CommonBean commonBean = AddAddressFragment.gson
                    .fromJson(outer.pendingTag, CommonBean.class);
            outer.dismissLoading();
            if (commonBean == null) {
                outer.sendLoadErrorMessage();
            } else if (commonBean.status.contentEquals("0")) {
                outer.sendResultMessage(commonBean.msg);
            } else {
                outer.showSuccessMessage(commonBean.msg);
                outer.handler2.obtainMessage(0, commonBean)
                        .sendToTarget();
            }
        } else {
            outer.sendNetFailedMessage();
        }
    }
}
