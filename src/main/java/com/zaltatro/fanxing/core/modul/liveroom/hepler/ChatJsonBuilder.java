/*
 * Builds the JSON object for a private chat message with command code 501. An outer envelope holds
 * the room, the ids and a send time, and wraps a content object with the text, a secret flag of 1,
 * the names, rich levels of 0 and the given VIP level.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import org.json.JSONObject;

public final class ChatJsonBuilder {
	public static JSONObject buildChatJson(int roomId, String senderId, String senderName, String chatMsg, String receiverId, int viplevel) {
		JSONObject json;
		try {
			json = new JSONObject();
			json.putOpt("cmd", 501);
			json.putOpt("receiverid", senderId);
			json.putOpt("roomid", roomId);
			json.putOpt("senderid", receiverId);
			// The time is whole seconds as a string; e.g. 1700000000123 ms becomes "1700000000".
			json.putOpt("time", "" + System.currentTimeMillis() / 1000);

			JSONObject contentJSON = new JSONObject();
			contentJSON.putOpt("chatmsg", chatMsg);
			contentJSON.putOpt("issecrect", 1);
			contentJSON.putOpt("receiverid", senderId);
			contentJSON.putOpt("receivername", senderName);
			contentJSON.putOpt("receiverrichlevel", 0);
			contentJSON.putOpt("senderid", receiverId);
			contentJSON.putOpt("sendername", "我");
			contentJSON.putOpt("senderrichlevel", 0);
			contentJSON.putOpt("senderviplevel", viplevel);

			json.putOpt("content", contentJSON);

		} catch (Exception e) {
			e.printStackTrace();
			// If any put throws, callers receive null rather than a partly filled object.
			json = null;
		}

		return json;
	}
}
