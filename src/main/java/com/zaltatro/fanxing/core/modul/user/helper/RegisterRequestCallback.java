/*
 * Handles the registration response. Success sets the session from the returned user id and token,
 * then fetches user info with request type 0 into the manager's callback. Failure passes the
 * message to the listener's onResult and does not touch the session.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.user.entity.KugouUserInfo;
import com.zaltatro.fanxing.core.protocol.user.RegisterCallback;

final class RegisterRequestCallback implements RegisterCallback {

	final RegisterManager manager;

	RegisterRequestCallback(RegisterManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSuccess(KugouUserInfo info) {
		final long userId = info.getUserid();
		final String token = info.getToken();
		UserSession.setSession(userId, token);
		UserInfoFetcher.fetchUser(manager.context, userId, manager.account, manager.deviceId, 0, manager.callback);
	}

	@Override
	public final void onFailure(String errorMessage) {
		if (manager.listener != null) {
			// The flag passed is true, so LoginCallbackWrapper does not call notifyUserCleared on
			// this path.
			manager.listener.onResult(true, errorMessage);
		}
	}
}
