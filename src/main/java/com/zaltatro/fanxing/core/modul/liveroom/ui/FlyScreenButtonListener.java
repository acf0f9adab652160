/*
 * Click listener whose only action is to call hideKeyboard on LiveRoomFlyScreenActivity; the
 * clicked view is ignored.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class FlyScreenButtonListener implements View.OnClickListener{
	 final LiveRoomFlyScreenActivity activity;
	 FlyScreenButtonListener(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		
		activity.hideKeyboard();
	}
}
