/*
 * Fetches the order list off the UI thread using the fragment's prepared sharedParams and parses
 * the JSON with Gson. No network or a null parse sends an error message, status "0" shows the
 * server's msg, and any other result goes to handler as message 0.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.OrderListBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class OrderLoadTask implements Runnable
{
	final OrderListFragment fragment;
	OrderLoadTask(OrderListFragment orderlistfragment)
	{
		super();
		this.fragment=orderlistfragment;
	}

	public void run()
	{
		fragment.sendLoadingMessage(fragment.context);
		if(!NetworkUtils.isNetworkAvailable(fragment.context))
		{
			fragment.sendNetFailedMessage();
			return;
		}
		fragment.responseText= Applications.requestApi("orderList", fragment.sharedParams);
		fragment.orderListBean=OrderListFragment.gson.fromJson(fragment.responseText, OrderListBean.class);

		fragment.dismissLoading();
		if(fragment.orderListBean==null)
		{
			fragment.sendLoadErrorMessage();
		}
		else if(fragment.orderListBean.status.contentEquals("0"))
		{
			fragment.sendResultMessage(fragment.orderListBean.msg);
		}
		else
			fragment.handler.obtainMessage(0, fragment.orderListBean).sendToTarget();
	}
}
