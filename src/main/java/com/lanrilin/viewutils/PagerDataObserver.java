/*
 * Forwards adapter data-set notifications to a LazyViewPager. Both a change and an invalidation
 * call its dataSetChanged, so the pager treats them alike.
 */
package com.lanrilin.viewutils;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {
    /**
     * 一个翻页控件对象
     */
    final LazyViewPager pager;

    PagerDataObserver(LazyViewPager pager){
        this.pager=pager;
    }
    @Override
    public void onChanged() {
        pager.dataSetChanged();
    }
    @Override
    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
