package com.lanrilin.ui;

/**
 * Ends the cart list's pull-to-refresh state. It is started on a new thread by
 * CartRefreshListener.
 */
class RefreshCompleteRunnable implements Runnable {
	final CartRefreshListener listener;

	RefreshCompleteRunnable(CartRefreshListener pullrefreshlistener) {
		super();
		listener = pullrefreshlistener;
	}

	@Override
	public void run() {
		listener.fragment.listView.onRefreshComplete();
	}
}
