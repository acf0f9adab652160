/*
 * Tells the callback that there is no network and then finishes it; checkNetwork sends this pair
 * before returning false.
 */
package com.zaltatro.fanxing.core.protocol;

final class NoNetworkCallbackTask implements Runnable {

	final BaseProtocol owner;
	final ResponseCallback callback;

	NoNetworkCallbackTask(BaseProtocol owner, ResponseCallback callback) {

		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.onNoNetwork();
		callback.onFinish();
	}
}
