/*
 * Posts a broadcast message for a room to "/room/broadcast" through the inherited post method,
 * with the target user sent as "toUserId" and the text as "content".
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class BroadcastProtocol extends BaseProtocol {

	public BroadcastProtocol(Context context) {
		super(context);
	}

	public final void sendBroadcast(int roomId, long userId,
			String broadcastContent, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is only printed, and the post below still runs with the keys
		// already set.
		try {
			jsonObject.put("roomId", roomId);
			jsonObject.put("toUserId", userId);
			jsonObject.put("content", broadcastContent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/room/broadcast", jsonObject, callback);
	}
}
