/*
 * Delivers a request failure to the handler's callback, recording the throwable and clearing
 * fromCache before onFailure; onFinish arrives separately through FinishCallbackTask.
 */
package com.zaltatro.fanxing.core.protocol;

final class ErrorCallbackTask implements Runnable {

	final ProtocolResponseHandler handler;
	final Integer code;
	final String message;
	final Throwable error;

	ErrorCallbackTask(ProtocolResponseHandler handler, Integer code,
			String msg, Throwable t) {

		this.handler = handler;
		this.code = code;
		message = msg;
		error = t;
	}

	@Override
	public final void run() {
		handler.callback.error = error;
		handler.callback.fromCache = false;
		handler.callback.onFailure(code, message);
	}
}
