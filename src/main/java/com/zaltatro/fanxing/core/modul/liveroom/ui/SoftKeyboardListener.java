/*
 * Forwards keyboard changes to LiveRoomActivity's chat bottom bar as whether state is -3, plus the
 * height. Changes are ignored while isPausedState returns true.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.widget.KeyboardStateListener;

final class SoftKeyboardListener implements KeyboardStateListener{
	 final LiveRoomActivity activity;
	 SoftKeyboardListener(LiveRoomActivity activity){
		this.activity = activity;
    }
	@Override
	public void onKeyboardStateChanged(int state, int height) {
		if(!activity.isPausedState())
			activity.chatBottomBar.onKeyboardHeightChanged(state == -3, height);
	}
}
