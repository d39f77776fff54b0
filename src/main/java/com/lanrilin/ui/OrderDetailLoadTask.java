/*
 * Fetches one order's details from the "orderdetail" API off the UI thread, using
 * fragment.sharedParams, and hands the parsed OrderInfo to OrderInfoHandler as message 0.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.OrderInfoBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * 子线程加载订单详情信息
 * 
 * 
 */
class OrderDetailLoadTask implements Runnable {
	/**
	 * 订单详情页面实例
	 */
	final OrderInfoFragment	fragment;

	/**
	 * 子线程加载订单详情信息的构造方法
	 * 
	 * @param fragment
	 */
	OrderDetailLoadTask(OrderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.sendLoadingMessage(fragment.context);
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {// 网络畅通
			fragment.responseText = Applications.requestApi("orderdetail", fragment.sharedParams);
			// The loading indicator is dismissed as soon as the request returns, before the result
			// is parsed.
			fragment.dismissLoading();
			OrderInfoBean orderInfoBean = OrderInfoFragment.gson
					.fromJson(fragment.responseText, OrderInfoBean.class);
			if (orderInfoBean == null) {// json解析错误
				fragment.sendLoadErrorMessage();
			} else {
				if (orderInfoBean.status.contentEquals("0")) {// 失败状态码
					fragment.sendResultMessage(orderInfoBean.msg);
				} else if (orderInfoBean.status.contentEquals("1")) {// 成功状态码
					// A success status with no data, or any status other than "0" or "1", sends
					// nothing, so the page keeps its empty fields.
					if (orderInfoBean.data != null) {
						fragment.handler.obtainMessage(0,
								orderInfoBean.data).sendToTarget();
					}
				}
			}
		} else {// 网络不通
			fragment.sendNetFailedMessage();
		}
	}
}
