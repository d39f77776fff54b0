package com.lanrilin.ui;

/**
 * Ends the cart list's pull-to-refresh state. It is started on a new thread by
 * PullRefreshListener.
 */
class RefreshCompleteRunnable implements Runnable {
	final PullRefreshListener listener;

	RefreshCompleteRunnable(PullRefreshListener pullrefreshlistener) {
		super();
		listener = pullrefreshlistener;
	}

	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
