/*
 * Dismisses the more popup first, then asks the top bar to create the desktop entrance for this
 * room.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 更多弹窗里的“发送到桌面”
 */
final class DesktopEntranceClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	DesktopEntranceClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissMorePopup();
		owner.openDesktopEntrance();
	}
}
