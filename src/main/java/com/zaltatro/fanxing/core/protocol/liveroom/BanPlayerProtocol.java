/*
 * Sends a request to ban a viewer from a live room to "/room/ban_player" through the inherited
 * post method. The two public methods differ only in the fixed time and bantype values they hand
 * to one shared private builder, so the request shape is defined in one place.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class BanPlayerProtocol extends BaseProtocol {

	public BanPlayerProtocol(Context context) {
		super(context);
	}

	/**
	 * Puts each argument under its JSON key, with duration sent as "time" and nickName as
	 * "toNickName". If a JSONException is caught, the object is still posted with whatever keys
	 * were already set.
	 */
	private void sendBanRequest(long userId, long starId, int roomId,
			int duration, String nickName, int banType,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("starId", starId);
			jsonObject.put("roomId", roomId);
			jsonObject.put("time", duration);
			jsonObject.put("toNickName", nickName);
			jsonObject.put("bantype", banType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/room/ban_player", jsonObject, callback);
	}

	public final void banFiveMinutes(long userId, long starId, int roomId,
			int chatId, String nickName, ResponseCallback callback) {
		// Sends time 300 with bantype 1.
		sendBanRequest(userId, starId, roomId, 300, nickName, 1, callback);
	}

	public final void banOneHour(long userId, long starId, int roomId,
			int chatId, String nickName, ResponseCallback callback) {
		// Sends time 3600 with bantype 2.
		sendBanRequest(userId, starId, roomId, 3600, nickName, 2, callback);
	}
}
