/*
 * Closes the top bar's more popup first, then asks the top bar to switch between video and
 * audio-only playback.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 更多弹窗里的视频/纯音频切换
 */
final class AudioOnlyClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	AudioOnlyClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissMorePopup();
		owner.switchPlayMode();
	}
}
