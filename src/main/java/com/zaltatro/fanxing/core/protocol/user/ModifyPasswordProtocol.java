/*
 * Posts a password change to the account server as a JSON body and reports the result through
 * ModifyPasswordCallback. UserResponseHandler decides success or failure from the status field of
 * the reply.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改账号密码，凭当前会话的token
 */
public final class ModifyPasswordProtocol extends UserBaseProtocol {
	private Context context;

	public ModifyPasswordProtocol(Context context) {
		super(context);
		// Only the application context is kept, so the pending request does not hold on to the
		// caller's context.
		this.context = context.getApplicationContext();
	}

	public final void modifyPassword(long userId, String oldPwd, String newPwd, final ModifyPasswordCallback callback) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("userid", userId);
		// The token is read from UserSession at call time, so a session token must already be
		// stored.
		jsonMap.put("token", UserSession.getToken());
		jsonMap.put("oldpwd", oldPwd);
		jsonMap.put("newpwd", newPwd);
		AppHttpClient.post(context, "https://login.example/v1/modify_pwd", buildEntity(null, jsonMap), "application/json", new UserResponseHandler() {
			@Override
			protected void onSucceeded(JSONObject response) {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			protected void onFailed(Integer errorNo, String errorMsg) {
				// Only the message reaches the callback; the numeric error code is dropped here.
				if (callback != null) {
					callback.onFailure(errorMsg);
				}
			}
		});
	}
}
