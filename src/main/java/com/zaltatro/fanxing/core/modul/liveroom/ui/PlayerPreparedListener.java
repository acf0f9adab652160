/*
 * Once the stream is prepared, reapplies play mode then stream strategy, starts playback, lets the
 * presenter reset retries and views, and reports outcome 1 with load time under 60013 first or
 * 60014 later; nothing happens without a player.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.monitor.MonitorReporter;

final class PlayerPreparedListener implements com.zaltatro.common.player.liveplayer.OnPreparedListener {

	final LiveRoomPlayer presenter;
	
	PlayerPreparedListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onPrepared() {
		if(presenter.player != null) {
			presenter.player.setMode(presenter.playMode);
			presenter.player.setMode(presenter.streamMode);
			presenter.player.startPlayback();
			presenter.restartPlayback();
			
			if(presenter.firstLoad) {
				presenter.firstLoad = false;
				MonitorReporter.report(60013, 1, System.currentTimeMillis() - presenter.playStartTime, null, null);
			} else {
				MonitorReporter.report(60014, 1, System.currentTimeMillis() - presenter.playStartTime, null, null);
			}
		}
	}

}
