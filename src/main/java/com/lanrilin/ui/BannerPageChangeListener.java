/*
 * Keeps the banner's indicator dots in step with the ViewPager. On each page selection it disables
 * the dot at the selected index and re-enables all others. This is the same convention fillBanner
 * uses when it disables dot 0 for the first page.
 */
package com.lanrilin.ui;

import android.view.View;
import android.support.v4.view.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment outer;

    BannerPageChangeListener(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        int childCount = outer.pointContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = outer.pointContainer.getChildAt(i);
            if (i == position) {
                childAt.setEnabled(false);
            } else {
                childAt.setEnabled(true);
            }
        }
    }
}
