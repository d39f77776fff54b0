/*
 * Pages the carousel through the ImageViews that setupCarousel prebuilt in the fragment's
 * pageViews list. It does not create views of its own.
 */
package com.lanrilin.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CarouselPagerAdapter extends PagerAdapter {
	
	final ProductDetailFragment fragment;
	
	CarouselPagerAdapter(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The view at this position is attached to imagePager and returned as the page key.
		// isViewFromObject can therefore match by identity, and destroyItem removes that same
		// view.
		fragment.imagePager.addView(fragment.pageViews.get(position));
		return fragment.pageViews.get(position);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragment.imagePager.removeView(fragment.pageViews.get(position));
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getCount() {
		return fragment.pageViews.size();
	}
}
