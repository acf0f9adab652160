/*
 * Runs a two-step fetch: fetchUser sends LoginProtocol.login, whose UserIdCallback calls
 * fetchUserInfo with the returned id, and UserInfoResponseCallback then delivers the UserInfo to
 * callback. fetchUserInfo can also be called on its own, as fetchCurrentUser does. Each fetcher
 * creates its own two response handlers, and they read its context, callback and requestType.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserIdInfo;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.user.LoginProtocol;
import com.zaltatro.fanxing.core.protocol.user.UserInfoProtocol;

public final class UserInfoFetcher {

	final Context context;
	final UserInfoCallback callback;
	/**
	 * Set only by fetchUser; a fetcher built directly keeps 0.
	 */
	int requestType;

	private ObjectProtocol<UserIdInfo> userIdCallback = new UserIdCallback(this);
	private ObjectProtocol<UserInfo> userInfoCallback = new UserInfoResponseCallback(this);

	UserInfoFetcher(Context context, UserInfoCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	static void fetchUser(Context context, long userId, String account, String deviceId, int requestType,
			UserInfoCallback callback) {
		final UserInfoFetcher manager = new UserInfoFetcher(context, callback);
		// Set before the request goes out, because UserIdCallback reads it when it reports a new
		// user.
		manager.requestType = requestType;

		new LoginProtocol(manager.context).login(userId, account, deviceId, requestType, manager.userIdCallback);
	}

	public final void fetchUserInfo(long id) {
		new UserInfoProtocol(this.context).getUserInfo(id, this.userInfoCallback);
	}

}
