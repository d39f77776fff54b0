/*
 * Tells the hosting activity which fragment gets the back key; BaseFragment.setSelected calls it
 * whenever a page becomes the one shown.
 */
package com.lanrilin.callback;

import com.lanrilin.base.BaseFragment;

/**
 * 由承载fragment的Activity实现：当前显示的fragment通过它登记自己，返回键先交给它处理
 */
public interface BackHandledInterface {
	void setSelectedFragment(BaseFragment selectedFragment);
}
