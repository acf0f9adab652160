/*
 * Shared fields of parsed room messages: the command number, the room id and the time.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 聊天列表里一条解析后的socket消息
 */
public class SocketEntity {

	public int cmd;
	public String roomid;
	public long time;
}
