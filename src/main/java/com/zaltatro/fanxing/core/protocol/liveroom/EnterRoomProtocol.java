/*
 * Reports room entry to "/room/enterRoom" through the inherited post method, with a body of a long
 * userId and a roomId.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnterRoomProtocol extends BaseProtocol {

	public EnterRoomProtocol(Context context) {
		super(context);
	}

	public final void enterRoom(long userId, int roomId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is printed and the post still goes out.
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/room/enterRoom", jsonObject, callback);
	}
}
