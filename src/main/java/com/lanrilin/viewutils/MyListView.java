/*
 * ListView that reports the full height of all its rows when measured, so a surrounding ScrollView
 * does the scrolling.
 */
package com.lanrilin.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 展开全部高度的ListView，解决ScrollView和ListView不能同时滚动的问题
 */
public class MyListView extends ListView {  
    public MyListView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 
  
    public MyListView(Context context) { 
        super(context); 
    }  
  
    public MyListView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
    }
    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
       // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
       // size that fits. With AT_MOST, ListView measures every row instead of stopping at the
       // parent's height.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST); 
       super.onMeasure(widthMeasureSpec, expandSpec); 
    } 
  
}
