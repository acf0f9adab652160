/*
 * Posts a fly-screen message to "/room/flyScreen" through the inherited post method. The body has
 * the same roomId, toUserId and content keys as BroadcastProtocol's.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlyScreenProtocol extends BaseProtocol {

	public FlyScreenProtocol(Context context) {
		super(context);
	}

	public final void flyScreen(int roomId, long userId, String content,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is printed, and the object is still posted with the keys set so
		// far.
		try {
			jsonObject.put("roomId", roomId);
			jsonObject.put("toUserId", userId);
			jsonObject.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/room/flyScreen", jsonObject, callback);
	}
}
