/*
 * Sends gifts from one user to another in a room by posting to "/gift/sendGift" through the
 * inherited post method. The sender goes out as "fromId", the receiver as "toId" and the count as
 * "num".
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendGiftProtocol extends BaseProtocol {

	public SendGiftProtocol(Context context) {
		super(context);
	}

	public final void sendGift(long fromuserId, long userId, int giftId,
			int giftNum, int roomId, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Every value is a boxed primitive, so putOpt adds each key. "isCustom" is always 0
			// from this method.
			jsonObject.putOpt("fromId", fromuserId);
			jsonObject.putOpt("toId", userId);
			jsonObject.putOpt("giftId", giftId);
			jsonObject.putOpt("num", giftNum);
			jsonObject.putOpt("roomId", roomId);
			jsonObject.putOpt("isCustom", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/gift/sendGift", jsonObject, callback);
	}
}
