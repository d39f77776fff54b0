/*
 * TextView that always reports being focused. Behaviour that depends on focus, such as a marquee
 * ellipsize, therefore runs even when another view actually holds focus.
 */
package com.lanrilin.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** 
 * 这个获得焦点的TextView,无论是否得到了焦点都获得焦点！ 
 *  
 */  
public class MyMarqueeTextView extends TextView {
	public MyMarqueeTextView(Context context) {
		super(context);  
	}
	public MyMarqueeTextView(Context context,AttributeSet attr){
		super(context, attr);
	}  
	public MyMarqueeTextView(Context context,AttributeSet attr,int defStyle){
		super(context,attr,defStyle);
	}
	@Override
	public boolean isFocused() {
		return true;
	}
}
