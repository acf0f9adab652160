/*
 * Called by WheelView when a drag first moves, and again when that drag is released or cancelled.
 */
package com.zaltatro.fanxing.core.widget.wheel;

/**
 * 滚轮拖动的开始与结束
 */
public interface OnWheelScrollListener {

	void onScrollingStarted();

	void onScrollingFinished(WheelView wheel);
}
