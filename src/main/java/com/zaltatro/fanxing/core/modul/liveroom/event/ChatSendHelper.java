/*
 * A ChatEvent built from the chat bar. The short constructor sets only the sender and the content,
 * so the receiver fields stay null.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 聊天栏发出的聊天：发送者的昵称与财富等级，对某人说时带上对象
 */
public class ChatSendHelper extends ChatEvent {

	public String nickName;
	public int richLevel;
	public int receiverRichLevel;

	public ChatSendHelper(String nickName, int richLevel, String content) {
		this.nickName = nickName;
		this.richLevel = richLevel;
		this.content = content;
	}

	/**
	 * Calls the short constructor first so that the sender and content are set, then adds the
	 * receiver; in the short form receiverRichLevel stays 0.
	 */
	public ChatSendHelper(String nickName, int richLevel, String receiverId, String receiverName, int receiverRichLevel,
			String content) {
		this(nickName, richLevel, content);
		this.receiverId = receiverId;
		this.receiverName = receiverName;
		this.receiverRichLevel = receiverRichLevel;
	}
}
