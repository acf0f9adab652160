/*
 * Receives the user-info result of a third-party login and forwards it to the manager's listener;
 * a failure clears the session before it passes the message on.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

final class ThirdPartyInfoCallback implements UserInfoCallback {

	final ThirdPartyLoginManager manager;

	ThirdPartyInfoCallback(ThirdPartyLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSuccess(UserInfo userInfo) {
		if (manager.listener != null) {
			manager.listener.onSuccess(userInfo);
		}
	}

	@Override
	public final void onFailure(String errorMessage) {
		UserSession.clearSession();
		if (manager.listener != null) {
			manager.listener.onFailure(errorMessage);
		}
	}
}
