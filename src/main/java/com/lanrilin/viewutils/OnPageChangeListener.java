/*
 * Callback contract for page changes in a pager. It reports changes of scroll state, continuous
 * scroll progress as page index plus fractional and pixel offset, and the choice of a new page. A
 * new selection may be reported before its animation ends.
 */
package com.lanrilin.viewutils;

/**
 * This is its own interface with the same three callbacks as the support-library ViewPager
 * listener. A listener of that other type therefore cannot be passed where this one is expected.
 */
public interface OnPageChangeListener {
    /**
     * Callback when the scroll state changes. Useful for discovering when the user begins dragging,
     * when the pager is automatically settling to the current page, or when it is fully stopped/idle.
     * Callback when the scroll state changes.当滚动状态改变的时候调用。
     * OnPageChangeListener其实就是一个事件监听器！！！！
     */
    public void onPageScrollStateChanged(int state);//滚动状态改变的时候调用！

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     * 当视图被转动的时候会被调用。
     *
     * @param position             Position index of the first page currently being displayed.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);


    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    public void onPageSelected(int position);
}
