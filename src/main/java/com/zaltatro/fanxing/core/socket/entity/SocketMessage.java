/*
 * Keeps the raw text beside the command number, so each handler parses the content itself.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 房间socket收到的一条消息：命令号与整行json
 */
public class SocketMessage {

	public int cmd;
	public String content;

	public SocketMessage() {
	}

	public SocketMessage(int cmd, String content) {
		this.cmd = cmd;
		this.content = content;
	}
}
