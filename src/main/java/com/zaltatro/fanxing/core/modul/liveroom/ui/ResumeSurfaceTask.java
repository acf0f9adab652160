/*
 * Delayed task that resumes the player surface and, if the stream is already playing, makes the
 * surface background transparent.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class ResumeSurfaceTask implements Runnable {

	final LiveRoomPlayer presenter;
	
	ResumeSurfaceTask(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void run() {
		presenter.playerView.onResume();
		if(presenter.isPlaying()) {
			presenter.setTransparentBackground(true);
		}
	}

}
