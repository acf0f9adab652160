/*
 * SlidingMenu calls onMenuClosed when a drag ends without closing the page and the content snaps
 * back.
 */
package com.zaltatro.fanxing.core.view.slidingmenu;

/**
 * 菜单状态监听
 */
public interface MenuStateListener {

	void onMenuClosed();
}
