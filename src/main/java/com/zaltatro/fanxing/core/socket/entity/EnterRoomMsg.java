/*
 * Notice that a user entered the room, with that user's id, nickname and rich level.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 用户进入房间消息（201）
 */
public class EnterRoomMsg extends SocketEntity {

	public Content content;
	public String ext;

	public static class Content {
		public long userid;
		public String nickname;
		public int richlevel;
	}
}
