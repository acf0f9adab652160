/*
 * Loads a room's interview seat list by posting roomId to "/interview/seatList" through the
 * inherited post method.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeatListProtocol extends BaseProtocol {

	public SeatListProtocol(Context context) {
		super(context);
	}

	public final void requestSeatList(int roomId, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is printed, and the post still runs.
		try {
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		post("/interview/seatList", jsonObject, callback);
	}
}
