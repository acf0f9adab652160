/*
 * Tells the "/cdn/room/enterRoom" endpoint that a user entered a room, sending userId and roomId
 * through the inherited postAsync rather than post.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdnEnterRoomProtocol extends BaseProtocol {

	public CdnEnterRoomProtocol(Context context) {
		super(context);
	}

	/**
	 * userId is an int here, unlike the long userId that EnterRoomProtocol sends for the same key.
	 */
	public final void requestCdnEnterRoom(int userId, int roomId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.postAsync("/cdn/room/enterRoom", jsonObject, callback);
	}
}
