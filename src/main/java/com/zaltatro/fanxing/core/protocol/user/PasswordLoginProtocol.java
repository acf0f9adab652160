/*
 * Logs in with account and password against the account server and hands the returned userid and
 * token to LoginCallback. A reply that lacks either value is turned into a failure.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号密码登录，成功时交出账号的userid与token
 */
public final class PasswordLoginProtocol extends UserBaseProtocol {
	private Context context;

	public PasswordLoginProtocol(Context context) {
		super(context);
		this.context = context.getApplicationContext();
	}

	public final void loginByPassword(String account, String password, final LoginCallback callback) {
		Map<String, Object> jsonMap = new HashMap<>();
		jsonMap.put("username", account);
		jsonMap.put("pwd", password);
		AppHttpClient.post(context, "https://login.example/v1/login_by_pwd", buildEntity(null, jsonMap), "application/json", new UserResponseHandler() {
			@Override
			protected void onSucceeded(JSONObject response) {
				String token = response.optString("token");
				int userId = response.optInt("userid");
				// optString gives "" and optInt gives 0 for missing keys, so a reply such as
				// {"userid":5} with no token goes to onFailed with a null code and message.
				if (token.length() == 0 || userId <= 0) {
					onFailed(null, null);
				} else if (callback != null) {
					callback.onLoginSuccess(userId, token);
				}
			}

			@Override
			protected void onFailed(Integer errorNo, String errorMsg) {
				if (callback != null) {
					// errorNo is null for transport errors, unparsable bodies and incomplete
					// replies.
					callback.onLoginFailure(errorNo, errorMsg);
				}
			}
		});
	}
}
