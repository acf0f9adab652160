/*
 * Handles the result of a password change: on success it logs the user out, which drops the
 * session and the saved login record, and then tells the caller; on failure it only forwards the
 * message.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.user.ModifyPasswordCallback;

final class ClearSessionCallback implements ModifyPasswordCallback {

	final Context context;
	final StatusCallback callback;

	ClearSessionCallback(Context context, StatusCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onSuccess() {
		// Logout runs before the caller hears of success, so the caller already sees no session
		// user.
		UserHelper.logout(context);
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public final void onFailure(String errorMessage) {
		if (callback != null) {
			callback.onFailure(errorMessage);
		}
	}
}
