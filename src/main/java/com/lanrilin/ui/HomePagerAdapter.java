/*
 * Pages HomeFragment's banner views. Each page object is the banner view itself, added to and
 * removed from the fragment's viewPager by position, so isViewFromObject is a plain identity
 * check. The page count follows bannerViews' size.
 */
package com.lanrilin.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class HomePagerAdapter extends PagerAdapter {
	final HomeFragment home;

	HomePagerAdapter(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		home.viewPager.addView(home.bannerViews.get(position));
		return home.bannerViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		home.viewPager.removeView(home.bannerViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return home.bannerViews.size();
	}

}
