/*
 * Lets the presenter retry or switch sources by error code, then reports outcome 0 with the time
 * since playStartTime, under 60013 for the first load and 60014 afterwards.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.monitor.MonitorReporter;

/**
 * 错误监听
 */
final class PlayerErrorListener implements com.zaltatro.common.player.liveplayer.OnErrorListener {

	final LiveRoomPlayer presenter;
	
	PlayerErrorListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onError(int what, int extra) {
		/**
		 * 按错误码重试或切换线路
		 */
		presenter.handlePlayError(what);
		
		if(presenter.firstLoad) {
			presenter.firstLoad = false;
			MonitorReporter.report(60013, 0, System.currentTimeMillis() - presenter.playStartTime, null, null);
		} else {
			MonitorReporter.report(60014, 0, System.currentTimeMillis() - presenter.playStartTime, null, null);
		}
	}
	

}
