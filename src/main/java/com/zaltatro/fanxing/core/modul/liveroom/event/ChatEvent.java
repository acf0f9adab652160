/*
 * Outgoing chat payload that LiveRoomActivity hands to its socket senders for message codes 900
 * and 901.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 要发到房间socket的一条聊天：内容与对象（receiverId为空时是公聊）
 */
public class ChatEvent {

	public String content;
	public int type;
	public String extra;
	public String receiverId;
	public String receiverName;
	public String receiverLogo;
}
