/*
 * Star notice mapped from JSON, with Content naming the sending user.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 送星星消息（401）
 */
public class StarSendMsg extends SocketEntity {

	public Content content;
	public String ext;

	public static class Content {
		public long userid;
		public String nickname;
		public int richlevel;
	}
}
