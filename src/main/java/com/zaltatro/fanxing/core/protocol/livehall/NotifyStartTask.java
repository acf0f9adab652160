/*
 * Runnable posted to the main handler that calls onNoNetwork on the wrapped response.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

final class NotifyStartTask implements Runnable {
	final GzipIndexCallback handler;

	NotifyStartTask(GzipIndexCallback handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.callback.onNoNetwork();
	}
}
