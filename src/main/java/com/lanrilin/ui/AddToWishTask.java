/*
 * Sends the wishlist ("addWish") request on a worker thread, using the userId and productId that
 * addToWishlist put into sharedParams. The loading message goes out before the network check, and
 * the reply is parsed into a CommonBean. Status "0" shows the server text, and status "1" shows
 * success and broadcasts "MyBh".
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class AddToWishTask implements Runnable {

	final ProductDetailFragment fragment;
	
	AddToWishTask(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.sendLoadingMessage(fragment.context);
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {
	       	fragment.responseText = Applications.requestApi("addWish", fragment.sharedParams);
	        final CommonBean bean = ProductDetailFragment.gson.fromJson(fragment.responseText, CommonBean.class);
	        // Loading is dismissed before the result is shown, but only on the network path; a
	        // status other than "0" or "1" shows nothing.
	        fragment.dismissLoading();
	        if (bean == null)
	        	fragment.sendLoadErrorMessage();
	        else if (bean.status.contentEquals("0")) {
	            fragment.sendResultMessage(bean.msg);
	       	} else if (bean.status.contentEquals("1")) {
	       		fragment.showSuccessMessage(bean.msg);
				fragment.sendBroadcastAction(fragment.context, "MyBh");
	        }
	    } else
	    	fragment.sendNetFailedMessage();
	}
}
