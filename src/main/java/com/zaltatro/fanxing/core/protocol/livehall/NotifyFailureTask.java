/*
 * Runnable posted to the main handler that forwards a failure code and message to the wrapped
 * response's onFailure.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

final class NotifyFailureTask implements Runnable {
	final GzipIndexCallback handler;
	final Integer code;
	final String message;

	NotifyFailureTask(GzipIndexCallback handler, Integer code, String message) {
		this.handler = handler;
		this.code = code;
		this.message = message;
	}

	@Override
	public final void run() {
		handler.callback.onFailure(code, message);
	}
}
