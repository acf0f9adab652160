/*
 * Chat message mapped from JSON, with Content's lower-case field names matching the JSON keys.
 */
package com.zaltatro.fanxing.core.socket.entity;

import com.zaltatro.fanxing.core.modul.liveroom.hepler.RoomExtraInfo;

/**
 * 聊天消息（501）
 */
public class ChatMsg extends SocketEntity {

	public Content content;
	public String ext;
	/**
	 * The field is transient, so Gson skips it when mapping the message.
	 */
	public transient RoomExtraInfo extObject;

	public static class Content {
		public String chatmsg;
		public int issecrect;
		public long senderid;
		public String sendername;
		public int senderrichlevel;
		public int senderviplevel;
		public long receiverid;
		public String receivername;
		public int receiverrichlevel;
	}
}
