/*
 * Bids for a seat in a room's interview seating by posting roomId, seatId and cost to
 * "/interview/robSeat" through the inherited post method.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RobSeatProtocol extends BaseProtocol {

	public RobSeatProtocol(Context context) {
		super(context);
	}

	public final void robSeat(int roomId, int seatId, int cost,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is printed, and the object is still posted with the keys already
		// set.
		try {
			jsonObject.put("roomId", roomId);
			jsonObject.put("seatId", seatId);
			jsonObject.put("cost", cost);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		post("/interview/robSeat", jsonObject, callback);
	}
}
