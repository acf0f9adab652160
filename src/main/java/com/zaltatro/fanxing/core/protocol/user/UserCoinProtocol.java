/*
 * Asks for the current user's coin balance by posting to "/user/getUserCoin" with no body
 * parameters. BaseProtocol.post delivers the result to the callback as a UserCoin.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserCoin;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

/**
 * 当前用户的星币余额
 */
public final class UserCoinProtocol extends BaseProtocol {
	public UserCoinProtocol(Context context) {
		super(context);
	}

	public final void getUserCoin(ObjectProtocol<UserCoin> callback) {
		post("/user/getUserCoin", null, callback);
	}
}
