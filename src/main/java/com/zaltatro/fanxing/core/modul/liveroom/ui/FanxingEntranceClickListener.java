/*
 * Closes the more popup, then opens the main live hall through FanxingManager, using the top bar's
 * activity as the context.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.FanxingManager;

/**
 * 更多弹窗里的直播大厅入口（宿主模式下显示）
 */
final class FanxingEntranceClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	FanxingEntranceClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissMorePopup();
		FanxingManager.goMainUi(owner.activity);
	}
}
