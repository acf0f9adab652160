/*
 * Keeps the room socket alive with a 30-second daemon Timer. Each tick sends a heartbeat line when
 * connected or calls SocketClient.connect when not, and does nothing while SocketClient.running is
 * false.
 */
package com.zaltatro.fanxing.core.socket;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每30秒：已连接时发心跳，断开时重连
 */
final class ReconnectTimer {

	private static final long PERIOD = 30000;
	private Timer timer;

	final synchronized void start() {
		if (timer == null) {
			timer = new Timer(true);
			// The first tick comes one PERIOD after start, not at once.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (!SocketClient.running) {
						return;
					}
					if (SocketClient.isConnected()) {
						// The heartbeat skips the queue, and a failed write is simply left for the
						// next tick.
						MessageSender.sendImmediately("HEARTBEAT_REQUEST");
					} else {
						SocketClient.connect();
					}
				}
			}, PERIOD, PERIOD);
		}
	}

	final synchronized void stop() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so clearing the field lets start create
			// a new one.
			timer.cancel();
			timer = null;
		}
	}
}
