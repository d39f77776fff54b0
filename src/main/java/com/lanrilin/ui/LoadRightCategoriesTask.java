/*
 * Runs on a worker thread to fetch the subcategories for the code that loadRightCategories put
 * into sharedParams, using the same "prodectType" request as the top level but parsing the reply
 * as ClassifyRightBean. Success posts message 1 with the bean and then message 3 to show the
 * content. No network, a reply that cannot be parsed, or status "0" each post message 2, which
 * swaps contentLayout for the empty layout.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.ClassifyRightBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class LoadRightCategoriesTask implements Runnable {
    final ClassifyFragment outer;

    LoadRightCategoriesTask(ClassifyFragment fragment) {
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
        this.outer.rightData = ClassifyFragment.gson.fromJson(this.outer.responseText, ClassifyRightBean.class);
        this.outer.dismissLoading();
        if (this.outer.rightData == null) {
            this.outer.handler.sendEmptyMessage(2);
            this.outer.sendLoadErrorMessage();
        } else if (this.outer.rightData.status.contentEquals("0")) {
            this.outer.sendResultMessage(this.outer.rightData.msg);
            this.outer.handler.sendEmptyMessage(2);
        } else {
            this.outer.handler.obtainMessage(1, this.outer.rightData).sendToTarget();
            this.outer.handler.sendEmptyMessage(3);
        }
    }
}
