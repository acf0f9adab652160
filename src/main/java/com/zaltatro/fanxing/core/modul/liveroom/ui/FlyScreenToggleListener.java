/*
 * Click listener that hides the emoticon panel only while it is showing and the activity is not in
 * keyboardMode; otherwise the click does nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class FlyScreenToggleListener implements View.OnClickListener{
	 final LiveRoomFlyScreenActivity activity;
	 FlyScreenToggleListener(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		
		if(!activity.keyboardMode && activity.isEmoticonShowing()){
			activity.hideEmoticonPanel();
		}
	}
}
