/*
 * Registers an account on the account server. The fields go out as JSON, Gson maps the success
 * data onto KugouUserInfo, and a reply without a positive userid is reported as a failure.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.zaltatro.fanxing.core.modul.user.entity.KugouUserInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册账号；autologin为1时应答带上token，注册后即已登录
 */
public final class RegisterProtocol extends UserBaseProtocol {
	private Context context;

	public RegisterProtocol(Context context) {
		super(context);
		this.context = context.getApplicationContext();
	}

	public final void register(String account, String password, String email, int autoLogin, final RegisterCallback callback) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("username", account);
		jsonMap.put("pwd", password);
		// A null email leaves the key out of the body instead of sending a null value.
		if (email != null) {
			jsonMap.put("email", email);
		}
		jsonMap.put("autologin", autoLogin);
		AppHttpClient.post(context, "https://login.example/v1/reg", buildEntity(null, jsonMap), "application/json", new UserResponseHandler() {
			@Override
			protected void onSucceeded(JSONObject response) {
				// The data object is turned back into a string so Gson can map its keys onto the
				// KugouUserInfo fields.
				KugouUserInfo info = new Gson().fromJson(response.toString(), KugouUserInfo.class);
				if (info.getUserid() <= 0) {
					onFailed(null, null);
				} else if (callback != null) {
					callback.onSuccess(info);
				}
			}

			@Override
			protected void onFailed(Integer errorNo, String errorMsg) {
				if (callback != null) {
					// Only the message is passed on; the error code from UserResponseHandler is
					// dropped.
					callback.onFailure(errorMsg);
				}
			}
		});
	}
}
