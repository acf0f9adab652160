/*
 * Wraps a caller's LoginResultCallback for the third-party login from UserHelper.loginThirdParty.
 * Success stores the partner id, open id, access token and extra id as the saved login, then sets
 * the session user with partnerId as the login type. Failure clears the session and posts the
 * cleared event before forwarding.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

final class ThirdPartyLoginCallback implements ThirdPartyLoginListener {

	final Context context;
	final int partnerId;
	final String openId, accessToken, wxOpenId;
	final LoginResultCallback callback;

	/**
	 * The account argument becomes openId and the password argument becomes wxOpenId;
	 * loginThirdParty passes its openId and wxUnionId in these two slots.
	 */
	ThirdPartyLoginCallback(Context context, int partnerId, String account, String accessToken, String password, LoginResultCallback callback) {
		this.context = context;
		this.partnerId = partnerId;
		this.openId = account;
		this.accessToken = accessToken;
		this.wxOpenId = password;
		this.callback = callback;
	}

	@Override
	public final void onSuccess(UserInfo userInfo) {
		UserHelper.saveThirdPartyLogin(context, partnerId, openId, accessToken, wxOpenId);
		UserHelper.saveUserInfo(context, userInfo, partnerId);
		if (callback != null) {
			callback.onSuccess(userInfo);
		}
	}

	@Override
	public final void onFailure(String message) {
		UserHelper.notifyUserCleared();
		if (callback != null) {
			callback.onFailure(message);
		}
	}
}
