/*
 * Opens the guest information screen for the card's user when the nickname is tapped, and does
 * nothing while the card has no user loaded.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

final class NicknameClickListener implements View.OnClickListener {
	
	final UserInfoCard owner;
	
	NicknameClickListener(UserInfoCard owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.userInfo != null) {
			AppNavigator.openGuestInformation(owner.host, owner.userInfo.getUserId());
		}
	}
}
