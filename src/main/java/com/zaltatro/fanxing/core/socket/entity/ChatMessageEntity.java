/*
 * Plain fields describing one outgoing room chat, including the sender's display data and an
 * optional receiver; there is no logic.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 发往房间socket的一条聊天
 */
public class ChatMessageEntity {

	public String nickname;
	public int richLevel;
	public String receiverId;
	public int type;
	public String extra;
	public String receiverLogo;
	public String receiverName;
	public int receiverRichLevel;
	public String chatMsg;
}
