/*
 * Sliding-menu listener that turns window transparency off when the menu closes, undoing what
 * SlidingMenuPageListener turns on while scrolling.
 */
package com.zaltatro.fanxing.core.common.base;

import com.zaltatro.fanxing.core.view.slidingmenu.MenuStateListener;

/**
 * 侧边栏菜单监听器
 */
final class MenuClosedListener implements MenuStateListener {

	final BaseUIActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	MenuClosedListener(BaseUIActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onMenuClosed() {

		activity.setWindowTransparent(false);
	}
}
