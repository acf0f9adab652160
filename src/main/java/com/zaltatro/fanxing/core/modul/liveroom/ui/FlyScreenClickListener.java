/*
 * Send-button listener for LiveRoomFlyScreenActivity. It calls onSendClicked only when
 * ClickHelper.isClickAllowed returns true, so a click that ClickHelper rejects sends nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;

final class FlyScreenClickListener implements View.OnClickListener{
	 final LiveRoomFlyScreenActivity activity;
	 FlyScreenClickListener(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		if(ClickHelper.isClickAllowed())
			LiveRoomFlyScreenActivity.onSendClicked(activity);
	}
}
