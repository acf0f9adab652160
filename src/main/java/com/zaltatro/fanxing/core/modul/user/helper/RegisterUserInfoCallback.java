/*
 * After the registration's user fetch, saves the credentials and the user, notifies the listener,
 * then sends a profile update whose response ErrorFallbackCallback handles. A fetch failure
 * reaches onResult with the flag false.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.user.SetUserInfoProtocol;

final class RegisterUserInfoCallback implements UserInfoCallback {

	final RegisterManager manager;

	RegisterUserInfoCallback(RegisterManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSuccess(UserInfo userInfo) {
		UserHelper.saveAccountLogin(manager.context, manager.account, manager.password);
		UserHelper.saveUserInfo(manager.context, userInfo, 0);
		if (manager.listener != null) {
			manager.listener.onSuccess(userInfo);
		}
		// update
		final SetUserInfoProtocol protocol = new SetUserInfoProtocol(manager.context);
		// This runs after the listener has already heard of success, so an update failure never
		// reaches the caller; only an update success triggers a refetch of the current user.
		protocol.setUserInfo(manager.token, null, manager.loginOptions.second, null, new ErrorFallbackCallback(manager));
	}

	@Override
	public final void onFailure(String errorMessage) {
		if (manager.listener != null) {
			manager.listener.onResult(false, errorMessage);
		}
	}
}
