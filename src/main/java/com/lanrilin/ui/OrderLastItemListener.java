/*
 * Registered by OrderListFragment for when the last order row becomes visible; the callback is
 * empty, so nothing happens then.
 */
package com.lanrilin.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{
	final OrderListFragment fragment;
	OrderLastItemListener(OrderListFragment orderlistfragment)
	{
		super();
		this.fragment=orderlistfragment;
	}
	public void onLastItemVisible()
	{
		
	}
}
