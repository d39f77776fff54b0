/*
 * Sends a cart request on a worker thread and reports the result through ProductDetailFragment's
 * message helpers. The request parameters come from the fragment's sharedParams, so addToCart must
 * fill them before starting the thread. The JSON reply is parsed into a CommonBean: a null bean is
 * a load error, status "0" shows the server message, and status "1" shows success and broadcasts
 * "Cart".
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class AddToCartTask implements Runnable {

	final ProductDetailFragment fragment;
	
	AddToCartTask(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {
	       	fragment.responseText = Applications.requestApi("addCart", fragment.sharedParams);
	        final CommonBean bean = ProductDetailFragment.gson.fromJson(fragment.responseText, CommonBean.class);
	        if (bean == null)
	        	fragment.sendLoadErrorMessage();
	        else if (bean.status.contentEquals("0")) {
	            fragment.sendResultMessage(bean.msg);
	       	} else if (bean.status.contentEquals("1")) {
	       		fragment.showSuccessMessage(bean.msg);
	    		fragment.sendBroadcastAction(fragment.context, "Cart");
	        }
	    } else
	    	fragment.sendNetFailedMessage();
		// This runs on every path, including no network and an unknown status, so the loading
		// indicator is always cleared.
		fragment.dismissLoading();
	}
}
