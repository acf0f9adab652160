/*
 * Handles the password-login response. Success stores the returned id and openId as the session,
 * then starts the user fetch with the manager's account and deviceId and request type 0. Failure
 * clears the session and forwards both code and message.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.protocol.user.LoginCallback;

final class LoginRequestCallback implements LoginCallback {

	final LoginManager manager;

	LoginRequestCallback(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onLoginSuccess(int thirdPartyId, String openId) {
		// The session is set before the fetch starts; LoginManagerCallback clears it again if the
		// fetch fails.
		UserSession.setSession(thirdPartyId, openId);
		UserInfoFetcher.fetchUser(manager.context, thirdPartyId, manager.account, manager.deviceId, 0, manager.callback);
	}

	@Override
	public final void onLoginFailure(Integer errorCode, String errorMessage) {
		UserSession.clearSession();
		if (manager.listener != null) {
			manager.listener.onFailure(errorCode, errorMessage);
		}
	}
}
