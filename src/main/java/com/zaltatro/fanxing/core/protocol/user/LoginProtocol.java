/*
 * Sends a login request for a live-service user id: the account fields go into a JSON body that
 * BaseProtocol.post sends to "/user/login", and the callback receives the answer as a UserIdInfo.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.user.entity.UserIdInfo;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用账号登录直播服务，换得直播的用户id（新用户isNew为1）
 */
public final class LoginProtocol extends BaseProtocol {
	public LoginProtocol(Context context) {
		super(context);
	}

	public final void login(long kugouId, String account, String deviceId, int requestType, ObjectProtocol<UserIdInfo> callback) {
		JSONObject jsonObject = new JSONObject();
		// A JSONException is only printed, so the request still goes out with whatever fields were
		// added before it.
		try {
			jsonObject.put("kugouId", kugouId);
			jsonObject.put("account", account);
			jsonObject.put("deviceId", deviceId);
			jsonObject.put("loginType", requestType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/user/login", jsonObject, callback);
	}
}
