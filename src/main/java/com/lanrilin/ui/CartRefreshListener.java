/*
 * Connects the pull-down gesture on CartFragment's list to that fragment's reload method.
 */
package com.lanrilin.ui;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-down handler for the cart list. The refresh indicator is ended right after reload()
 * returns, then again from a worker thread.
 */
class CartRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CartFragment fragment;

	CartRefreshListener(CartFragment cartfragment) {
		super();
		fragment = cartfragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		Log.i("test", "下拉加载");

		// reload runs on the thread that delivers the pull gesture, so the indicator is ended only
		// after reload returns.
		fragment.reload();
		// 下拉刷新操作
		fragment.listView.onRefreshComplete();
		new Thread(new RefreshCompleteRunnable(this)).start();
	}
}
