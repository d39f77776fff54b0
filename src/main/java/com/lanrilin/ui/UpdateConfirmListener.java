/*
 * Handles the update dialog's upgrade button. It passes the version info captured when the dialog
 * was built to HomeFragment.downloadApk, which starts ApkDownloadThread.
 */
package com.lanrilin.ui;

import android.content.DialogInterface;

import com.lanrilin.beans.VersionBean;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    private final VersionBean.VersionInfo versionInfo;
    final HomeFragment outer;

    UpdateConfirmListener(HomeFragment homefragment, VersionBean.VersionInfo versionInfo) {
        this.outer = homefragment;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.downloadApk(versionInfo);
    }
}
