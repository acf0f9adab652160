/*
 * Sliding-menu scroll listener that makes the activity window transparent once scrolling moves,
 * and forwards every scroll callback to the activity. Scroll state changes are ignored.
 */
package com.zaltatro.fanxing.core.common.base;

import com.zaltatro.fanxing.core.view.slidingmenu.PageScrollListener;

/**
 * 侧边栏滑动监听
 */
final class SlidingMenuPageListener implements PageScrollListener {

	final BaseUIActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	SlidingMenuPageListener(BaseUIActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// Only a position other than -1 with a nonzero pixel offset turns transparency on.
		// Checking the flag first avoids calling the setter on every scroll frame.
		if (position != -1 && positionOffsetPixels != 0) {
			if (activity.windowTransparent == false) {
				activity.setWindowTransparent(true);
			}
		}
		activity.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}
}
