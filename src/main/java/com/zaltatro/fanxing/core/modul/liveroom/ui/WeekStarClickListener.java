/*
 * Tapping the attached view calls the week-star activity's static openIntroduce for that activity;
 * the view itself is not used.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class WeekStarClickListener implements View.OnClickListener {
	private final LiveRoomWeekStarActivity activity;
	
	WeekStarClickListener(LiveRoomWeekStarActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onClick(View view) {
        LiveRoomWeekStarActivity.openIntroduce(activity);
    }
}
