/*
 * GridView that reports its full content height instead of a scrolling viewport, so it can sit
 * inside a scroll container. The constructors only pass through, and onMeasure replaces the height
 * spec.
 */
package com.lanrilin.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 展开全部高度的GridView，解决ScrollView和GridView不能同时滚动的问题
 */
public class MyGridView extends GridView {  
    public MyGridView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 
  
    public MyGridView(Context context) { 
        super(context); 
    }  
  
    public MyGridView(Context context, AttributeSet attrs, int defStyle) { 
        super(context, attrs, defStyle); 
    }
    @Override 
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
       // AT_MOST with Integer.MAX_VALUE >> 2 (536,870,911) lets the grid grow to fit every row.
       // That value fits in the 30 size bits a MeasureSpec keeps beside its two mode bits.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST); 
       super.onMeasure(widthMeasureSpec, expandSpec); 
    } 
  
}
