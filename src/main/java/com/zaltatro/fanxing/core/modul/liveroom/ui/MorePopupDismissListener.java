/*
 * When the more popup closes, calls showBar(false) on the top bar this listener was built with.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.widget.PopupWindow;

/**
 * 更多弹窗关闭后顶部栏重新开始计时隐藏
 */
final class MorePopupDismissListener implements PopupWindow.OnDismissListener {

	final LiveRoomTopBar owner;

	MorePopupDismissListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss() {
		owner.showBar(false);
	}
}
