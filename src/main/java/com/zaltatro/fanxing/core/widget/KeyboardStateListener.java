/*
 * Receives keyboard changes; ResizeLayout sends -3 when it shrinks and -2 when it grows, with the
 * height difference.
 */
package com.zaltatro.fanxing.core.widget;

/**
 * 软键盘弹出（-3）或收起，height为键盘高度
 */
public interface KeyboardStateListener {

	void onKeyboardStateChanged(int state, int height);
}
