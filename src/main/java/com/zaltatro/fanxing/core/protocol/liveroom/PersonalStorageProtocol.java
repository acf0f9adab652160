/*
 * Loads a user's personal gift storage from "/gift/personalStorage". This is the only request here
 * sent with executeGet instead of a post.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class PersonalStorageProtocol extends BaseProtocol {

	public PersonalStorageProtocol(Context context) {
		super(context, true, false);
	}

	/**
	 * The body is just userId. The negation of synchronous becomes executeGet's first argument.
	 */
	public final void requestPersonalStorage(boolean synchronous, long userId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.executeGet(!synchronous, "/gift/personalStorage", jsonObject,
				callback);
	}
}
