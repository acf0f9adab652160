/*
 * Handles taps on the loading overlay: always sends message 1100 to the host, then reloads the
 * stream after a network error, or after a playback error not treated as a room closure.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class LoadingClickListener implements View.OnClickListener {

	final LiveRoomPlayer presenter;
	
	LoadingClickListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onClick(View v) {
		presenter.handleMessage(presenter.obtainMessage(1100));
		if(presenter.state == LiveRoomPlayer.STATE_ERROR_PLAYING) {
			if(!presenter.isRest) {
				presenter.loadRoomStream();
			}
		} else if(presenter.state == LiveRoomPlayer.STATE_ERROR_NETEORK) {
			presenter.loadRoomStream();
		}
	}

}
