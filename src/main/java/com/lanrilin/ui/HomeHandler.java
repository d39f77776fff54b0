/*
 * Applies worker-thread results to HomeFragment, dispatching on message.what. Message 0 moves the
 * banner pager to the page BannerAutoScrollThread computed, and 1 installs a freshly loaded
 * HomeBean. Message 2 ends pull-to-refresh, and 3 compares the server's version with the installed
 * one.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.beans.HomeBean;
import com.lanrilin.beans.VersionBean;
import com.lanrilin.util.DeviceUtils;

/**
 * 处理各种handler
 */
class HomeHandler extends Handler {
    final HomeFragment outer;

    HomeHandler(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                int pos = (Integer) message.obj;
                outer.viewPager.setCurrentItem(pos);// 切换到下一个页面
                break;
            case 1:
                // 填充数据
                outer.homeData = (HomeBean) message.obj;
                ImageLoader.getInstance().displayImage(outer.homeData.indexBanner, outer.indexBanner);

                // 填充广告条
                outer.pointContainer.removeAllViews();
                outer.bannerViews.clear();
                outer.banImages = outer.homeData.data.banImages;
                outer.fillBanner();

                // Each section map is swapped before its adapter is notified, so the grid redraws
                // from the new data.
                outer.comingSoon = outer.homeData.data.comingSoon;
                outer.bzzxAdapter.notifyDataSetChanged();

                outer.showHot = outer.homeData.data.showHot;
                outer.jpnzAdapter.notifyDataSetChanged();

                outer.showNew = outer.homeData.data.showNew;
                outer.djrmAdapter.notifyDataSetChanged();

                break;
            case 2:
                // 结束刷新
                outer.refreshView.onRefreshComplete();
                break;
            case 3:
                outer.versionInfo = (VersionBean.VersionInfo) message.obj;
                String current = DeviceUtils.getVersionName(outer.context);
                // An exact string comparison: any version name other than the installed one opens
                // the update dialog.
                if (!outer.versionInfo.androidVersion.contentEquals(current)) {
                    outer.showUpdateDialog(outer.versionInfo);
                }
                break;
            default:
                break;
        }
    }
}
