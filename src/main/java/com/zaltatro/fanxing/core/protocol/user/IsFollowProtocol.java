/*
 * Posts the target user id to "/user/isFollow" and gives the reply to the supplied ObjectProtocol
 * callback.
 */
package com.zaltatro.fanxing.core.protocol.user;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否已关注该用户，结果为 FollowEntity
 */
public final class IsFollowProtocol extends BaseProtocol {
	public IsFollowProtocol(Context context) {
		super(context);
	}

	public final void checkFollowing(long userId, ObjectProtocol callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The same key as FollowUserProtocol, so both requests name the target user the same
			// way.
			jsonObject.put("followUserId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/user/isFollow", jsonObject, callback);
	}
}
