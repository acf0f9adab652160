/*
 * Fetches the room's star information by posting roomId to "/gift/roomStarInfo" through the
 * inherited post method.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomStarInfoProtocol extends BaseProtocol {

	public RoomStarInfoProtocol(Context context) {
		super(context);
	}

	public final void requestStarInfo(int roomId, ResponseCallback callback) {

		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is printed, and the post below runs regardless.
		try {
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {

			e.printStackTrace();
		}

		super.post("/gift/roomStarInfo", jsonObject, callback);
	}
}
