/*
 * Turns each player failover into a retry of the current URL, which ends in the closed-room screen
 * after three.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class PlayerFailoverListener implements com.zaltatro.common.player.liveplayer.OnFailoverListener {

	final LiveRoomPlayer presenter;
	
	PlayerFailoverListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onFailover() {		
		presenter.retryNextUrl();
	}

}
