/*
 * Handles the open-platform login response. Success sets the session from the returned id and
 * token, then fetches user info with the partner id as request type and the open id as account.
 * Failure clears the session and passes the message to the manager's listener.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.protocol.user.OpenPlatLoginCallback;

final class ThirdPartyLoginResponse implements OpenPlatLoginCallback {

	final ThirdPartyLoginManager manager;
	final int requestType;
	final String account;

	ThirdPartyLoginResponse(ThirdPartyLoginManager manager, int requestType, String account) {
		this.manager = manager;
		this.requestType = requestType;
		this.account = account;
	}

	@Override
	public final void onLoginSuccess(int userId, String token) {
		UserSession.setSession(userId, token);
		UserInfoFetcher.fetchUser(manager.context, userId, account, manager.deviceId, requestType, manager.callback);
	}

	@Override
	public final void onLoginFailed(String errorMessage) {
		UserSession.clearSession();
		if (manager.listener != null) {
			manager.listener.onFailure(errorMessage);
		}
	}
}
