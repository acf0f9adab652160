/*
 * Calls LiveRoomFlyScreenActivity.updateCountText after each edit to the watched text.
 * beforeTextChanged and onTextChanged do nothing, so the update sees the text only once the edit
 * is complete.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class FlyScreenTextWatcher implements TextWatcher{
	 final LiveRoomFlyScreenActivity activity;
	 FlyScreenTextWatcher(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void afterTextChanged(Editable editable) {
		
		activity.updateCountText();
	}
	
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
