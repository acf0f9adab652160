/*
 * On click, closes the more popup first and then toggles the live notification on the owning top
 * bar.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 更多弹窗里的开播提醒开关
 */
final class PlayNoticeClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	PlayNoticeClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissMorePopup();
		owner.toggleLiveNotify();
	}
}
