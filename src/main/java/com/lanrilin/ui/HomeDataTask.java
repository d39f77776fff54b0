/*
 * Loads the home page content on a background thread. It shows the loading indicator, calls the
 * "prodectIndex" API with no parameters and parses the reply into the fragment's homeData. Status
 * "1" sends message 1 with the bean so HomeHandler fills the banner and grids. An unparseable
 * reply or status "0" shows a notice and sends message 2 to close the pull-to-refresh indicator.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.HomeBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class HomeDataTask implements Runnable {
    HomeDataTask(HomeFragment homefragment) {
        this.outer = homefragment;
    }
    final HomeFragment outer;

    /**
     * 加载数据
     */
    @Override
    public void run() {
        outer.sendLoadingMessage(outer.context);
        if (NetworkUtils.isNetworkAvailable(outer.context)) {
            outer.responseText = Applications.requestApi("prodectIndex", null);
            outer.homeData = HomeFragment.gson.fromJson(outer.responseText,
                    HomeBean.class);
            outer.dismissLoading();
            if (outer.homeData == null) {
                outer.handler.obtainMessage(2).sendToTarget();
                outer.sendResultMessage("数据访问异常，下拉重新加载。");
            } else if (outer.homeData.status.contentEquals("0")) {
                outer.sendResultMessage(outer.homeData.msg);
                outer.handler.obtainMessage(2).sendToTarget();
            } else if (outer.homeData.status.contentEquals("1")) {
                outer.handler.obtainMessage(1, outer.homeData)
                        .sendToTarget();
            }
        } else {
            outer.sendNetFailedMessage();
        }
    }
}
