/*
 * SlidingMenu calls onPageScrolled during drags with position 0, the dragged fraction of its width
 * and the pixel offset.
 */
package com.zaltatro.fanxing.core.view.slidingmenu;

/**
 * 页面滑动监听
 */
public interface PageScrollListener {

	void onPageScrollStateChanged(int state);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
