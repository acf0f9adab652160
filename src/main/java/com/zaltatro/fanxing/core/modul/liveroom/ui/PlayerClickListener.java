/*
 * Forwards every tap on the player area to the host as message 1100, with no local handling.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 点击事件
 */
final class PlayerClickListener implements View.OnClickListener{

	final LiveRoomPlayer presenter;
	
	PlayerClickListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		presenter.handleMessage(presenter.obtainMessage(1100));
	}

}
