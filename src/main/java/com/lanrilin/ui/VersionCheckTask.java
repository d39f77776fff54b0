/*
 * Checks on a background thread whether a newer app version exists by calling the "apkVersion" API
 * with no parameters. On status "1" it sends the version data as message 3 to HomeHandler, which
 * compares it with the installed version. A null reply or status "0" is reported with a message,
 * and no dialog follows.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.VersionBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class VersionCheckTask implements Runnable {
    final HomeFragment outer;

    VersionCheckTask(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void run() {
        // 判断网络
        if (NetworkUtils.isNetworkAvailable(outer.context)) {
            // 不用outer.responseText：HomeDataTask同时在另一个线程读写它
            String reply = Applications.requestApi(
                    "apkVersion", null);
            VersionBean version = HomeFragment.gson.fromJson(
                    reply, VersionBean.class);
            if (version == null) {
                outer.sendResultMessage("检查版本号失败");
            } else if (version.status.contentEquals("0")) {
                outer.sendResultMessage(version.msg);
            } else if (version.status.contentEquals("1")) {
                outer.handler.obtainMessage(3, version.data)
                        .sendToTarget();
            }
        } else {
            outer.sendNetFailedMessage();
        }
    }
}
