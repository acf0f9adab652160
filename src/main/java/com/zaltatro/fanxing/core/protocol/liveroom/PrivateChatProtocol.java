/*
 * Sends a private chat message within a room to "/private/chat" through the inherited post method,
 * naming both sender and receiver by id and by nickname.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrivateChatProtocol extends BaseProtocol {

	public PrivateChatProtocol(Context context) {
		super(context);
	}

	public final void sendPrivateChat(long userId, long toUserId,
			String content, int roomId, String userName, String toUserName,
			ResponseCallback callback) {

		JSONObject jsonObject = new JSONObject();
		try {
			// putOpt skips null values, so a null content, userName or toUserName leaves out
			// "content", "fromNickName" or "toNickName". The numeric ids and roomId are always
			// present. A caught JSONException still lets the post proceed.
			jsonObject.putOpt("userId", userId);
			jsonObject.putOpt("toUserId", toUserId);
			jsonObject.putOpt("content", content);
			jsonObject.putOpt("roomId", roomId);
			jsonObject.putOpt("fromNickName", userName);
			jsonObject.putOpt("toNickName", toUserName);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.post("/private/chat", jsonObject, callback);

	}
}
