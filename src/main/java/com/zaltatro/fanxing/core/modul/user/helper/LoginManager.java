/*
 * Holds the state of one password login. login stores the account, password and listener, then
 * sends the request through PasswordLoginProtocol with LoginRequestCallback. On success that
 * callback fetches user info into LoginManagerCallback. Both callbacks read this object's fields
 * when they run, so a second login call on the same instance overwrites what an earlier pending
 * one uses.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.protocol.user.LoginCallback;
import com.zaltatro.fanxing.core.protocol.user.PasswordLoginProtocol;

/**
 * 账号密码登录并获取用户信息
 *
 */
public final class LoginManager {

	private LoginCallback requestCallback = new LoginRequestCallback(this);
	UserInfoCallback callback = new LoginManagerCallback(this);
	Context context;
	/**
	 * The app channel as a string, computed once per manager and sent with the user fetch.
	 */
	String account, deviceId = String.valueOf(AppNavigator.getAppChannel());
	private String password;
	LoginListener listener;

	LoginManager(Context context) {
		this.context = context;
	}

	public final void login(String account, String password, LoginListener listener) {
		this.account = account;
		this.password = password;
		this.listener = listener;
		new PasswordLoginProtocol(this.context).loginByPassword(this.account,
				this.password, this.requestCallback);
	}
}
