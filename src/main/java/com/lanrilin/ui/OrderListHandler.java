/*
 * Receives load results on the thread that created the fragment. Message 0 carries the
 * OrderListBean, whose data map becomes orderMap before the list adapter is refreshed; other
 * messages are ignored.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.lanrilin.beans.OrderListBean;

class OrderListHandler extends Handler {
	final OrderListFragment fragment;

	OrderListHandler(OrderListFragment orderlistfragment) {
		super();
		fragment = orderlistfragment;
	}

	public void handleMessage(Message msg) {
		
			
		switch (msg.what) {
		case 0:
			fragment.orderListBean = (OrderListBean) msg.obj;
			fragment.orderMap = fragment.orderListBean.data;
			fragment.adapter.notifyDataSetChanged();
			return;
		default:
			return;
		}
	}
}
