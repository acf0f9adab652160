/*
 * Requests live gift data for a room from "/cdn/gift/roomLive" through executePost, with roomId as
 * the only body field.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomLiveProtocol extends BaseProtocol {

	public RoomLiveProtocol(Context context) {
		super(context, true, false);
	}

	public final void requestRoomLive(boolean synchronous, int roomId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The caller's synchronous flag is inverted before it reaches executePost.
		executePost(!synchronous, "/cdn/gift/roomLive", jsonObject, callback);
	}

}
