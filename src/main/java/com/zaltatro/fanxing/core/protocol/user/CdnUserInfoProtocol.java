/*
 * Asks "/cdn/user/getUserInfo" for one user's info by userId. The useCache flag passes to route,
 * so BaseProtocol decides whether cached data may be used.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 他人的用户信息（CDN），可先读缓存
 */
public final class CdnUserInfoProtocol extends BaseProtocol {
	public CdnUserInfoProtocol(Context context) {
		super(context);
	}

	public final void getUserInfoCdn(boolean useCache, long userId, ObjectProtocol callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// route, not post, is used here so the useCache choice reaches BaseProtocol.
		route(useCache, "/cdn/user/getUserInfo", jsonObject, callback);
	}
}
