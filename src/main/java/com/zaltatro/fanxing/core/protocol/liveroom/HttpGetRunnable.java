/*
 * Wraps one GET call to AppHttpClient.getWithQuery as a Runnable, so that UserIdsProtocol can hand
 * the request to its executor.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

final class HttpGetRunnable implements Runnable {
	/**
	 * Set by the constructor but never read by run.
	 */
	final UserIdsProtocol owner;
	final String url;
	final TextHttpResponseHandler handler;

	HttpGetRunnable(UserIdsProtocol owner, String url,
			TextHttpResponseHandler handler) {
		this.owner = owner;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public final void run() {
		AppHttpClient.getWithQuery(this.url, this.handler);
	}
}
