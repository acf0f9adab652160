/*
 * Runnable posted to the main handler that calls onFinish on the wrapped response.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

final class NotifyFinishTask implements Runnable {
	final GzipIndexCallback handler;

	NotifyFinishTask(GzipIndexCallback handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.callback.onFinish();
	}
}
