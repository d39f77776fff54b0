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
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        int whichview = position;
        int childCount = outer.pointContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = outer.pointContainer.getChildAt(i);
            if (i == whichview) {
                childAt.setEnabled(false);
            } else {
                childAt.setEnabled(true);
            }
        }
    }
}
