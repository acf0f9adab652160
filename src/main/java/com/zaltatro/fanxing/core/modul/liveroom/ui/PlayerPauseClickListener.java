/*
 * Forwards a tap on the pause icon to the host as message 1102; nothing changes locally.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class PlayerPauseClickListener implements View.OnClickListener {

	final LiveRoomPlayer presenter;
	
	PlayerPauseClickListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View view) {
		presenter.handleMessage(presenter.obtainMessage(1102));
	}

}
