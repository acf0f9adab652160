/*
 * Posts one received SocketMessage to the default EventBus on whichever thread runs this Runnable;
 * subscribers receive it by its type.
 */
package com.zaltatro.fanxing.core.socket;

import com.zaltatro.fanxing.core.socket.entity.SocketMessage;

import de.greenrobot.event.EventBus;

/**
 * 在主线程把收到的消息发给订阅者
 */
final class MessageDispatcher implements Runnable {
	final SocketMessage message;

	MessageDispatcher(SocketMessage message) {
		this.message = message;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(message);
	}
}
