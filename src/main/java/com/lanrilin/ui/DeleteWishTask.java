/*
 * Runs on a worker thread to remove one saved product through the "delWish" request, using the
 * userId and productId that deleteCollection put into sharedParams.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class DeleteWishTask implements Runnable {
    final CollectionFragment outer;

    DeleteWishTask(CollectionFragment fragment) {
        this.outer = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.sendLoadingMessage(this.outer.context);
        if (!NetworkUtils.isNetworkAvailable(this.outer.context)) {
            this.outer.sendNetFailedMessage();
            return;
        }
        this.outer.responseText = Applications.requestApi("delWish", this.outer.sharedParams);
        CommonBean result = CollectionFragment.gson.fromJson(this.outer.responseText, CommonBean.class);
        this.outer.dismissLoading();
        // A reply that cannot be parsed gives a load error, status "0" shows the server's message,
        // and status "1" shows success and reloads the list; any other status shows nothing
        // further.
        if (result == null) {
            this.outer.sendLoadErrorMessage();
        } else if (result.status.contentEquals("0")) {
            this.outer.sendResultMessage(result.msg);
        } else if (result.status.contentEquals("1")) {
            this.outer.showSuccessMessage(result.msg);
            this.outer.loadCollection();
        }
    }
}
