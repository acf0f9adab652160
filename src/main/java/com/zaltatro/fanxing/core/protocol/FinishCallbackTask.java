/*
 * Calls the callback's onFinish; ProtocolResponseHandler either runs this directly or posts it to
 * the main thread.
 */
package com.zaltatro.fanxing.core.protocol;

final class FinishCallbackTask implements Runnable {

	final ProtocolResponseHandler handler;

	FinishCallbackTask(ProtocolResponseHandler handler) {

		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.callback.onFinish();
	}
}
