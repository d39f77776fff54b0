/*
 * Reloads the current product whenever the user pulls down from the top of the detail scroll view.
 */
package com.lanrilin.ui;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final ProductDetailFragment fragment;
	
	DetailRefreshListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.loadDetail(fragment.productId);
	}
}
