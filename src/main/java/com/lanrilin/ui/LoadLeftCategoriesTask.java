/*
 * Every failure path (no network, a reply that cannot be parsed, or status "0") reports to the
 * user and then posts message 2 so that ClassifyHandler shows the empty layout. On success it
 * posts message 0 with the bean before message 3, so the data is installed before the content
 * layout appears, and message 0 then chains the subcategory load.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.ClassifyLeftBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * Runs on a worker thread: fetches the top-level categories and reports only through the handler
 * messages.
 */
class LoadLeftCategoriesTask implements Runnable {
    final ClassifyFragment outer;

    LoadLeftCategoriesTask(ClassifyFragment fragment) {
        this.outer = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.outer.sendLoadingMessage(this.outer.context);
        if (!NetworkUtils.isNetworkAvailable(this.outer.context)) {
            this.outer.sendNetFailedMessage();
            this.outer.handler.sendEmptyMessage(2);
            return;
        }
        this.outer.responseText = Applications.requestApi("prodectType", this.outer.sharedParams);
        // The bean is stored on the fragment from this worker thread, and ClassifyHandler stores
        // it again when it handles message 0.
        this.outer.leftData = ClassifyFragment.gson.fromJson(this.outer.responseText, ClassifyLeftBean.class);
        this.outer.dismissLoading();
        if (this.outer.leftData == null) {
            this.outer.sendLoadErrorMessage();
            this.outer.handler.sendEmptyMessage(2);
        } else if (this.outer.leftData.status.contentEquals("0")) {
            this.outer.sendResultMessage(this.outer.leftData.msg);
            this.outer.handler.sendEmptyMessage(2);
        } else {
            this.outer.handler.obtainMessage(0, this.outer.leftData).sendToTarget();
            this.outer.handler.sendEmptyMessage(3);
        }
    }
}
