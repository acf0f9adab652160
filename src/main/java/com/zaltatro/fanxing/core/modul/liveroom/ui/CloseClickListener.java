/*
 * Dismisses the owning user info card's dialog; showCard attaches it to the card's close button.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	
	final UserInfoCard owner;
	
	CloseClickListener(UserInfoCard owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.dismissDialog();
	}
	
}
