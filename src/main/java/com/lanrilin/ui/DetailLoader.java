/*
 * Fetches one product's details on a worker thread and hands a successful reply to the fragment's
 * handler as message 0. A null reply asks the user to pull down and reload, and status "0" shows
 * the server message. On every path it clears loading and ends the pull-to-refresh state.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.ProductDetailBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class DetailLoader implements Runnable {

	final ProductDetailFragment fragment;
	private final String productId;
	
	DetailLoader(ProductDetailFragment fragment, String productId) {
		this.fragment = fragment;
		this.productId = productId;
	}
	
	/**
	 * 加载详情数据
	 */
	@Override
	public void run() {
		// sharedParams is not cleared here, so keys left by an earlier cart or wishlist request go
		// out with this request too.
		fragment.sharedParams.put("productId", productId);
        if (NetworkUtils.isNetworkAvailable(fragment.context)) {
        	fragment.responseText = Applications.requestApi("prodectDisplay", fragment.sharedParams);
             final ProductDetailBean bean = ProductDetailFragment.gson.fromJson(fragment.responseText, ProductDetailBean.class);
             if (bean == null)
             	 fragment.sendResultMessage("数据加载失败，下拉重新加载");
             else if ( bean.status.contentEquals("0")) {
                 fragment.sendResultMessage(bean.msg);
             } else {
            	 // Any status other than "0" counts as success. The bean then crosses to the
            	 // handler's thread, where the UI is filled.
            	 fragment.handler
                         .obtainMessage(0, bean).sendToTarget();
             }
        } else
        	fragment.sendNetFailedMessage();
        fragment.dismissLoading();
        // onRefreshComplete is posted to the view, so it runs on the UI thread rather than on this
        // worker thread.
        fragment.refreshScrollView.post(fragment.refreshScrollView::onRefreshComplete);
	}
}
