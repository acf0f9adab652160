/*
 * Called by WheelView.setCurrentItem with the new index after the current item changes.
 */
package com.zaltatro.fanxing.core.widget.wheel;

/**
 * 滚轮当前项改变
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int newValue);
}
