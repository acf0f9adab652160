/*
 * Asks the server to lift a ban in a room by posting roomId, starId and userId to
 * "/room/cancel_ban" through the inherited post method.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CancelBanProtocol extends BaseProtocol {

	public CancelBanProtocol(Context context) {
		super(context);
	}

	public final void cancelBan(int roomId, long starId, long userId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		// A caught JSONException does not stop the request; the partly filled object is posted.
		try {
			jsonObject.put("roomId", roomId);
			jsonObject.put("starId", starId);
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/room/cancel_ban", jsonObject, callback);
	}
}
