/*
 * Tracks soft-keyboard state for LiveRoomFlyScreenActivity through its keyboardMode field. State
 * -3 sets the field and hides the emoticon panel. State -2 clears it and calls disableInput with
 * false. Any other state is ignored.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.widget.KeyboardStateListener;

final class FlyScreenKeyboardListener implements KeyboardStateListener{
	final LiveRoomFlyScreenActivity activity;
	 FlyScreenKeyboardListener(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onKeyboardStateChanged(int state, int height) {
		
		if(state == -3){
			activity.keyboardMode = true;
			activity.hideEmoticonPanel();
		}else if(state == -2){
			activity.keyboardMode = false;
			LiveRoomFlyScreenActivity.disableInput(activity,false);
		}
		
	}
}
