/*
 * Gift notice mapped from JSON: who sent how many of which gift to whom, plus the gift's name and
 * image.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 送礼消息（601）
 */
public class GiftSendMsg extends SocketEntity {

	public Content content;
	public String ext;

	public static class Content {
		public long senderid;
		public String sendername;
		public int senderrichlevel;
		public long receiverid;
		public String receivername;
		public int giftid;
		public String giftname;
		public String image;
		public int num;
	}
}
