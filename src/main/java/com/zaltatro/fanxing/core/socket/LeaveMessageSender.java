/*
 * Writes a leave message straight to the socket, bypassing the send queue, then disconnects. The
 * disconnect happens whether or not the write succeeded.
 */
package com.zaltatro.fanxing.core.socket;

/**
 * 发出离开房间消息后断开
 */
final class LeaveMessageSender implements Runnable {
	final SocketClient client;
	final String message;

	LeaveMessageSender(SocketClient client, String message) {
		this.client = client;
		this.message = message;
	}

	@Override
	public void run() {
		MessageSender.sendImmediately(message);
		SocketClient.disconnect();
	}
}
