/*
 * Opens a lucky box in a room by posting nickName and roomId to "/gift/openLuckyBox" through the
 * inherited post method.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class LuckyBoxProtocol extends BaseProtocol {

	public LuckyBoxProtocol(Context context) {
		super(context);
	}

	public final void openLuckyBox(String nickName, int roomId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// putOpt skips a null value, so a null nickName leaves the key out of the body.
			jsonObject.putOpt("nickName", nickName);
			jsonObject.putOpt("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/gift/openLuckyBox", jsonObject, callback);
	}
}
