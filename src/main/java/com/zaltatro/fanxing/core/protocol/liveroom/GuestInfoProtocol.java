/*
 * Asks "/room/guestInfo" for a room's guest information by posting only the roomId through the
 * inherited post method.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuestInfoProtocol extends BaseProtocol {

	public GuestInfoProtocol(Context context) {
		super(context);
	}

	public final void requestGuestInfo(int roomId, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException is printed, and the post below still runs.
		try {
			jsonObject.put("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("/room/guestInfo", jsonObject, callback);
	}
}
