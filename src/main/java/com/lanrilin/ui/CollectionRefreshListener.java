/*
 * Turns a pull-from-top gesture on the collection list into a loadCollection call, which resets
 * the request values and starts LoadCollectionTask.
 */
package com.lanrilin.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CollectionFragment outer;

    CollectionRefreshListener(CollectionFragment fragment) {
        this.outer = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.outer.loadCollection();
    }
}
