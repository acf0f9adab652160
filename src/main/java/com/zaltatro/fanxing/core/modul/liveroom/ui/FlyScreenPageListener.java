/*
 * Handles tab changes on the fly-screen page: selecting position 1 runs the activity's emoticon
 * permission check, and every other position does nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.widget.OnTabSelectListener;

final class FlyScreenPageListener implements OnTabSelectListener {
	private final LiveRoomFlyScreenActivity activity;
	
	FlyScreenPageListener(LiveRoomFlyScreenActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPageSelected(int position) {
        if (position == 1)
            LiveRoomFlyScreenActivity.checkEmoticonPermission(activity); 
    }
}
