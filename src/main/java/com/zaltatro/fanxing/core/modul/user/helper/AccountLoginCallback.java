/*
 * Wraps a caller's LoginResultCallback for the account-and-password login started by
 * UserHelper.loginWithPassword, and reports the elapsed time to MonitorReporter on both outcomes.
 * On success it saves the credentials and sets the session user before it notifies the caller. On
 * failure it clears the session, and for one error code it also logs out, before it passes only
 * the message on.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;

final class AccountLoginCallback implements LoginListener {

	/**
	 * Wall-clock millis taken before the login request was built; each outcome subtracts it from
	 * the current time, e.g. start 1000 and finish 1450 reports 450.
	 */
	final long startTime;
	final Context context;
	final String account, password;
	final LoginResultCallback callback;

	AccountLoginCallback(long startTime, Context context, String account, String password, LoginResultCallback callback) {
		this.startTime = startTime;
		this.context = context;
		this.account = account;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(UserInfo userInfo) {
		final long endTime = System.currentTimeMillis();
		final long duration = endTime - startTime;
		MonitorReporter.report(60001, 1, duration, null, null);

		UserHelper.saveAccountLogin(context, account, password);
		// Login type 0 marks an account login; third-party logins pass their partner id instead.
		UserHelper.saveUserInfo(context, userInfo, 0);
		if (callback != null) {
			callback.onSuccess(userInfo);
		}
	}

	@Override
	public final void onFailure(Integer errorCode, String errorMessage) {
		final long endTime = System.currentTimeMillis();
		final long duration = endTime - startTime;
		MonitorReporter.report(60001, 1, duration, errorCode,
				errorMessage);

		UserHelper.notifyUserCleared();
		// errorCode can be null because LoginManagerCallback reports user-fetch failures without
		// one, so the null check must come before unboxing.
		if (errorCode != null && errorCode.intValue() == 30702) {
			// clear saved user info for this error code
			UserHelper.logout(context);
		}
		if (callback != null) {
			callback.onFailure(errorMessage);
		}
	}
}
