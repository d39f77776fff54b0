/*
 * Listens for pulls in both directions on the wallet transaction list; both callbacks are empty,
 * so a pull runs no code here.
 */
package com.lanrilin.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 交易记录列表刷新的监听器
 * 
 * 
 */
class PurseRefreshListener implements OnRefreshListener2<ListView> {
	/**
	 * 页面实例parent
	 */
	final MyPurseFragment	parent;

	/**
	 * 交易记录列表刷新监听器的构造方法
	 * 
	 * @param parent
	 */
	PurseRefreshListener(MyPurseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
