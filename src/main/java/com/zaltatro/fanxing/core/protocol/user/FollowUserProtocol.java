/*
 * Posts a follow or unfollow request to "/user/follow" with the target user id and the type value.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注（type 1）或取消关注（type 0）
 */
public final class FollowUserProtocol extends BaseProtocol {
	public FollowUserProtocol(Context context) {
		super(context);
	}

	public final void followUser(long userId, int type, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("followUserId", userId);
			// Sent as given: 1 follows and 0 unfollows, and other values are not checked here.
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/user/follow", jsonObject, callback);
	}
}
