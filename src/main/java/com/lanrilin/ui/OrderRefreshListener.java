/*
 * Registered by OrderListFragment as the pull-to-refresh listener; onRefresh has an empty body, so
 * pulling down starts no new load.
 */
package com.lanrilin.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final OrderListFragment fragment;
	OrderRefreshListener(OrderListFragment orderlistfragment)
	{
		super();
		this.fragment=orderlistfragment;
	}
	public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
	{
		
	}
}
