/*
 * Listener with empty default methods for panel actions and page selection, so implementers
 * override just the one they need.
 */
package com.zaltatro.fanxing.core.widget;

/**
 * 表情面板切换了表情组（0 普通，1 VIP）；使用者只实现关心的一个
 */
public interface OnTabSelectListener {

	default void onPanelAction(int action) {
	}

	default void onPageSelected(int position) {
	}
}
