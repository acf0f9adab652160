/*
 * Holds the state of one registration. login stores the account, password, token, options and
 * listener, then calls RegisterProtocol.register with the first value of loginOptions.
 * RegisterRequestCallback then starts the user fetch. RegisterUserInfoCallback saves the result
 * and sends a profile update with the token and the second value of loginOptions, and every step
 * reads this object's fields.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.modul.user.entity.UserStatePair;
import com.zaltatro.fanxing.core.protocol.user.RegisterCallback;
import com.zaltatro.fanxing.core.protocol.user.RegisterProtocol;

/**
 * 請求登錄、註冊、更新用戶信息
 *
 */
public final class RegisterManager {

	private RegisterCallback loginCallback = new RegisterRequestCallback(this);
	UserInfoCallback callback = new RegisterUserInfoCallback(this);
	Context context;
	String account, deviceId = String.valueOf(AppNavigator
			.getAppChannel()), password, token;
	UserStatePair loginOptions;
	RegisterListener listener;

	RegisterManager(Context context) {
		this.context = context;
	}

	public final void login(String account, String password, String token,  UserStatePair loginOptions,
			RegisterListener listener) {
		this.account = account;
		this.password = password;
		this.token = token;
		this.loginOptions = loginOptions;
		this.listener = listener;
		final RegisterProtocol protocol = new RegisterProtocol(this.context);
		// loginOptions must be non-null, since its first value is read here and its second later
		// by RegisterUserInfoCallback.
		protocol.register(this.account, this.password, null, this.loginOptions.first, this.loginCallback);
	}
}
