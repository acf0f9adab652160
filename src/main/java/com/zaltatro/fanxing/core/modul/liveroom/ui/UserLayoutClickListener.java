/*
 * On click, closes the more popup before asking the owning top bar to open the star's space page.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 更多弹窗里的艺人：打开艺人空间
 */
final class UserLayoutClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	UserLayoutClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissMorePopup();
		owner.openStarSpace();
	}
}
