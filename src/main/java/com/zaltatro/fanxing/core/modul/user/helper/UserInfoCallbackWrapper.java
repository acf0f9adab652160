/*
 * Stores each fetched user into the session and posts the update event before it forwards to an
 * optional inner callback; failures pass through unchanged.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

final class UserInfoCallbackWrapper implements UserInfoCallback {

	final UserInfoCallback callback;

	UserInfoCallbackWrapper(UserInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onSuccess(UserInfo entity) {
		UserHelper.updateUserInfo(entity);
		if (callback != null) {
			callback.onSuccess(entity);
		}
	}

	@Override
	public final void onFailure(String errorMessage) {
		if (callback != null) {
			callback.onFailure(errorMessage);
		}
	}
}
