/*
 * Sends gifts out of the sender's storage to another user by posting to "/gift/sendStorageGift".
 * The body matches SendGiftProtocol's except that "storageId" replaces "giftId".
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendStorageGiftProtocol extends BaseProtocol {

	public SendStorageGiftProtocol(Context context) {
		super(context);
	}

	public final void sendStorageGift(long fromUserId, long userId, int storageId,
			int giftNum, int roomId, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// All values are boxed primitives, so putOpt never skips a key. "isCustom" is fixed at
			// 0.
			jsonObject.putOpt("fromId", fromUserId);
			jsonObject.putOpt("toId", userId);
			jsonObject.putOpt("storageId", storageId);
			jsonObject.putOpt("num", giftNum);
			jsonObject.putOpt("roomId", roomId);
			jsonObject.putOpt("isCustom", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/gift/sendStorageGift", jsonObject, callback);
	}
}
