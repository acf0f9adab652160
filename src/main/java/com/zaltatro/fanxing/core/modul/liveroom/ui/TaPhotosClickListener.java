/*
 * On click, closes the more popup first and then asks the owning top bar to open the star's album.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * 更多弹窗里的“TA的相册”
 */
final class TaPhotosClickListener implements View.OnClickListener {

	final LiveRoomTopBar owner;

	TaPhotosClickListener(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.dismissMorePopup();
		owner.openStarAlbum();
	}
}
