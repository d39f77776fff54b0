/*
 * Connects the pull-to-refresh gesture on the home scroll view to HomeFragment.refreshData, which
 * closes the indicator and starts a new HomeDataTask.
 */
package com.lanrilin.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新
 */
class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final HomeFragment outer;

    HomeRefreshListener(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        outer.refreshData();
    }
}
