/*
 * Passes the data and server time to the callback's deliver with fromCache false, which then
 * dispatches to onSuccess or to a subclass's dispatch.
 */
package com.zaltatro.fanxing.core.protocol;

final class SuccessCallbackTask implements Runnable {

	final ProtocolResponseHandler handler;
	final String body;
	final long time;

	SuccessCallbackTask(ProtocolResponseHandler handler, String data,
			long serverTime) {

		this.handler = handler;
		this.body = data;
		this.time = serverTime;
	}

	@Override
	public final void run() {
		handler.callback.deliver(body, time, false);
	}
}
