/*
 * Pull-down listener for ProductListFragment's grid. It fetches the first page again, reusing the
 * fragment's current search state.
 */
package com.lanrilin.ui;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ProductListRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// Reloads page 1 with the current keyword, type and sort. It then resets the counter so
		// later paging continues from page 2.
		owner.loadProducts(owner.keyword, owner.searchType, owner.sortOrder, "1");
		// Example: after pages 1 to 3 were loaded, a pull reloads page 1, and the page counter
		// drops back from 3 to 1.
		owner.page = 1;
	}

	ProductListRefreshListener(ProductListFragment productListFragment) {

		owner = productListFragment;
	}

	final ProductListFragment owner;
}
