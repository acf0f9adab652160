package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class FlyScreenCloseListener implements View.OnClickListener{
	 final LiveRoomFlyScreenActivity activity;
	 FlyScreenCloseListener(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		// Passes straight to LiveRoomFlyScreenActivity.toggleEmoticonPanel; the clicked view is not used.
		LiveRoomFlyScreenActivity.toggleEmoticonPanel(activity);
	}
}
