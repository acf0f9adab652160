/*
 * Reports every height change of the layout to a KeyboardStateListener as a keyboard shown or
 * hidden event.
 */
package com.zaltatro.fanxing.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 随软键盘改变高度的布局：变矮时报告键盘弹出（-3），恢复时报告收起（-2）
 */
public class ResizeLayout extends LinearLayout {

	private KeyboardStateListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(KeyboardStateListener listener) {
		resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// An oldh of 0 is the first layout, not a resize, so it is skipped; for example 1200 to
		// 700 reports -3 with 500, and 700 back to 1200 reports -2 with 500.
		if (resizeListener != null && oldh != 0 && h != oldh) {
			resizeListener.onKeyboardStateChanged(h < oldh ? -3 : -2, Math.abs(oldh - h));
		}
	}
}
