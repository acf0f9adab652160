/*
 * Fetches one user's profile by posting {"userId": id} to "/user/getUserInfo" through
 * BaseProtocol.post; the callback receives a UserInfo.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public final class UserInfoProtocol extends BaseProtocol {
	public UserInfoProtocol(Context context) {
		super(context);
	}

	public final void getUserInfo(long userId, ObjectProtocol<UserInfo> callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/user/getUserInfo", jsonObject, callback);
	}
}
