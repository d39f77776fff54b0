package com.lanrilin.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class OrderItemClickListener implements OnItemClickListener
{
	final OrderListFragment fragment;
	OrderItemClickListener(OrderListFragment orderlistfragment)
	{
		super();
		this.fragment=orderlistfragment;
	}
	/**
	 * The row position less one (the pull-to-refresh header takes position 0) is used as the string
	 * key into the order data, so the data keys must match list positions. A missing key fails here.
	 */
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		Log.i("test", "点击了 "+i);
		fragment.switchFragment(fragment, new OrderInfoFragment(fragment.orderListBean.data.get(String.valueOf(i - 1)).orderId), "ORDER_INFO");
	}
}
