/*
 * Rejects input into the fly-screen editor when the trimmed text already there plus the new
 * content would exceed maxLength; for example, 18 existing characters plus 3 new ones is 21, which
 * exceeds a maxLength of 20.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.SpannableString;

import com.zaltatro.fanxing.core.widget.InputLengthChecker;

final class FlyScreenLengthFilter implements InputLengthChecker {
	private final LiveRoomFlyScreenActivity activity;
	
	FlyScreenLengthFilter(LiveRoomFlyScreenActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public boolean isWithinLimit(SpannableString content) {
        return activity.editText.getText().toString().trim().length() + content.length() <= activity.maxLength;
    }
}
