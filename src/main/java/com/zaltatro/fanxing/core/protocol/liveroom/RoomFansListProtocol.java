/*
 * Requests a fans list from "/cdn/room/getRoomFansList" through executePost, using the
 * three-argument superclass constructor.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomFansListProtocol extends BaseProtocol {

	public RoomFansListProtocol(Context context) {
		super(context, true, false);
	}

	public final void requestFansList(boolean synchronous, long userId,
			int roomId, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// The body holds only userId and a fixed fansType of 0. The negation of synchronous is
		// passed as executePost's first argument.
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("fansType", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.executePost(!synchronous, "/cdn/room/getRoomFansList",
				jsonObject, callback);
	}
}
