/*
 * Passes the clicked view to showMorePopup, so the top bar can place the popup against that
 * button.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 顶部栏右侧按钮：在它下方弹出“更多”
 */
final class RightButtonClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	RightButtonClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.showMorePopup(v);
	}
}
