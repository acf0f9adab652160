/*
 * Gallery that moves to the next item every five seconds while auto-scroll is on. It also keeps an
 * enclosing ViewPager from taking its horizontal drags.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 首页轮播图：每5秒自动翻到下一张，手指按住时不让外层ViewPager抢走滑动
 */
@SuppressWarnings("deprecation")
public class BannerGallery extends Gallery {

	private static final long INTERVAL = 5000;
	private ViewPager parentViewPager;
	private boolean autoScroll = false;
	/**
	 * The task reposts itself after each step, so one chain runs until stopAutoScroll or an empty
	 * adapter ends it. With zero items the chain stops and needs startAutoScroll again.
	 */
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (autoScroll && getCount() > 0) {
				setSelection(getSelectedItemPosition() + 1, true);
				postDelayed(this, INTERVAL);
			}
		}
	};

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentViewPager(ViewPager viewPager) {
		parentViewPager = viewPager;
	}

	public void startAutoScroll() {
		// Removing any pending task first keeps repeated calls from running two chains at double
		// speed.
		removeCallbacks(scrollTask);
		autoScroll = true;
		postDelayed(scrollTask, INTERVAL);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		removeCallbacks(scrollTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (parentViewPager != null) {
			int action = event.getAction();
			// Down and move ask the parent not to intercept; up and cancel give the gesture back
			// to it.
			parentViewPager.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
		}
		return super.onInterceptTouchEvent(event);
	}
}
