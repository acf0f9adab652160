/*
 * Wraps the caller's RegisterListener for the registration started by UserHelper.register. A
 * success saves the account and password as the stored login and sets the session user before
 * forwarding. A result whose flag is false first clears the session and posts the cleared event.
 * The caller's listener may be null.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

final class LoginCallbackWrapper implements RegisterListener {

	final Context context;
	final String account, password;
	final RegisterListener callback;

	LoginCallbackWrapper(Context context, String account, String password, RegisterListener callback) {
		this.context = context;
		this.account = account;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(UserInfo userInfo) {
		UserHelper.saveAccountLogin(context, account, password);
		UserHelper.saveUserInfo(context, userInfo, 0);
		if (callback != null) {
			callback.onSuccess(userInfo);
		}
	}

	@Override
	public final void onResult(boolean isSucceed, String message) {
		if (!isSucceed) {
			UserHelper.notifyUserCleared();
		}
		if (callback != null) {
			callback.onResult(isSucceed, message);
		}
	}
}
