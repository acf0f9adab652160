/*
 * Opens the guest information screen for the user shown on the card when the avatar is tapped, and
 * does nothing while the card has no user.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

final class LogoClickListener implements View.OnClickListener {

	final UserInfoCard owner;

	LogoClickListener(UserInfoCard owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.userInfo != null) {
			AppNavigator.openGuestInformation(owner.host, owner.userInfo.getUserId());
		}
	}
	
}
