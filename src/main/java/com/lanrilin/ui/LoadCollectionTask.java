/*
 * Runs on a worker thread to fetch the saved products through the "wishList" request and hands the
 * parsed map to CollectionHandler as message 0.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CollectionBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class LoadCollectionTask implements Runnable {
    final CollectionFragment outer;

    LoadCollectionTask(CollectionFragment fragment) {
        this.outer = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.sendLoadingMessage(this.outer.context);
        if (!NetworkUtils.isNetworkAvailable(this.outer.context)) {
            this.outer.sendNetFailedMessage();
            return;
        }
        this.outer.responseText = Applications.requestApi("wishList", this.outer.sharedParams);
        CollectionBean result = CollectionFragment.gson.fromJson(this.outer.responseText, CollectionBean.class);
        this.outer.dismissLoading();
        // A null parse reports a load error and status "0" shows the server's message; otherwise a
        // message is posted only when data is present, so a reply without data leaves the current
        // list in place.
        if (result == null) {
            this.outer.sendLoadErrorMessage();
        } else if (result.status.contentEquals("0")) {
            this.outer.sendResultMessage(result.msg);
        } else if (result.data != null) {
            this.outer.handler.obtainMessage(0, result.data).sendToTarget();
        }
    }
}
