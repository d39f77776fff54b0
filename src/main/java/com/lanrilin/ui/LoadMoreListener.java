/*
 * Asks the owning fragment for the next product page whenever the grid's last item becomes
 * visible.
 */
package com.lanrilin.ui;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    LoadMoreListener(ProductListFragment productListFragment) {

        owner = productListFragment;
    }

    @Override
    public void onLastItemVisible() {
        // The page is raised before the check and stays raised. For example, with totalPages 3 and
        // page 3 it becomes 4, so only the message shows.
        owner.page++;
        if (owner.page <= owner.totalPages) {
            Log.i("test", "搜索页数为 " + owner.page);
            owner.loadProducts(owner.keyword, owner.searchType, owner.sortOrder, owner.page + "");
        } else {
            owner.showSmileMessage("没有更多数据了");
        }
    }

    final ProductListFragment owner;
}
