/*
 * Reloads user center data when the user center scroll view is pulled down, and ends the refresh
 * state right after loadUserInfo returns.
 */
package com.lanrilin.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 用户中心页面滚动视图的下拉刷新监听器
 * 
 * 
 */
class ScrollRefreshListener implements OnRefreshListener<ScrollView> {
	/**
	 * 用户中心页面实例
	 */
	final MyBhFragment	fragment;

	/**
	 * 下拉刷新监听器的构造方法
	 * 
	 * @param fragment
	 */
	ScrollRefreshListener(MyBhFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadUserInfo();
		fragment.refreshLayout.onRefreshComplete();
	}
}
