/*
 * Keeps the carousel's row of dots in step with the selected page. On each page change it walks
 * every dot in pointContainer.
 */
package com.lanrilin.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

class CarouselPageListener implements ViewPager.OnPageChangeListener {
	
	final ProductDetailFragment fragment;
	
	CarouselPageListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onPageScrollStateChanged(int state) {}  

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}  

    @Override
    public void onPageSelected(int position)   // 滑动页卡切换的监听  
    {  
        int count = fragment.pointContainer.getChildCount();  
        for(int i = 0 ; i < count ; i++ )  
        {  
            View view = fragment.pointContainer.getChildAt(i);    
            if( i == position )  
            {  
                // Only the dot at the selected position is disabled and all others are enabled.
                // For example, with 3 dots and page 2 selected, the states are enabled, enabled,
                // disabled. setupCarousel starts the same way, with dot 0 disabled for page 0.
                view.setEnabled(false);  
            }else  
            {  
                view.setEnabled(true);  
            }  
        }  
    }
}
