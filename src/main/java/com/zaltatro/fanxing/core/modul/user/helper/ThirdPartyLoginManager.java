/*
 * Starts a third-party login through OpenPlatLoginProtocol, using a ThirdPartyLoginResponse built
 * for each call that holds the partner id and open id. That response fetches user info into the
 * shared ThirdPartyInfoCallback, which reads the listener stored here when it runs.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.protocol.user.OpenPlatLoginProtocol;

public final class ThirdPartyLoginManager {

	UserInfoCallback callback = new ThirdPartyInfoCallback(this);
	Context context;
	String deviceId = String.valueOf(AppNavigator.getAppChannel());
	ThirdPartyLoginListener listener;

	ThirdPartyLoginManager(Context context) {
		this.context = context;
	}

	public final void login(int thirdPartyId, String openId, String accessToken, ThirdPartyLoginListener listener) {

		this.listener = listener;

		// The partner id is handed on as the request type, so the later user fetch and any
		// new-user report carry it.
		final ThirdPartyLoginResponse response = new ThirdPartyLoginResponse(this, thirdPartyId, openId);
		new OpenPlatLoginProtocol(this.context).loginByOpenPlat(thirdPartyId, openId, accessToken, response);
	}

}
