/*
 * Logs a long press on the video area as an analytics event; returning false leaves the press
 * unconsumed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fx.ums.UmsFacade;

final class PlayerLongClickListener implements View.OnLongClickListener{

	final LiveRoomPlayer presenter;
	
	PlayerLongClickListener(LiveRoomPlayer presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public boolean onLongClick(View view) {
		UmsFacade.reportEventSimple(presenter.activity, "fx2_liveroom_vedio_area_long_click");
		return false;
	}

}
