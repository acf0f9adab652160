/*
 * Executor task for executeGet. It either reads a cached response or sends a signed request
 * through AppHttpClient.send with a ProtocolResponseHandler. The cache branch chooses its thread
 * from owner.synchronous when it runs, while the network branch uses the value captured when the
 * task was created.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;

import org.json.JSONObject;

final class GetRequestTask implements Runnable {

	final BaseProtocol owner;
	final boolean fromCache;
	final boolean useCache;
	final boolean synchronous;
	final String action;
	final JSONObject params;
	final ResponseCallback callback;

	GetRequestTask(BaseProtocol owner, boolean fromCache, boolean useCache,
			boolean synchronous, String action, JSONObject params,
			ResponseCallback callback) {
		this.owner = owner;
		this.fromCache = fromCache;
		this.useCache = useCache;
		this.synchronous = synchronous;
		this.action = action;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (!fromCache) {
			boolean connect = owner.checkNetwork(callback, synchronous);
			if (connect) {
				// The key is built before buildParams adds fields such as times to params. Built
				// afterwards, it would change on every call and never match the key used by the
				// cache branch.
				String key = useCache ? BaseProtocol.buildCacheKey(action, params)
						: null;
				final String url = owner.baseUrl + action;
				ProtocolResponseHandler handler = new ProtocolResponseHandler(key,
						synchronous, action, callback);
				AppHttpClient.send(url, owner.buildParams(params),handler);
			}
		} else {
			String key = BaseProtocol.buildCacheKey(action, params);
			CacheEntry ce = BaseProtocol.getCache(key);
			boolean noCache = (ce == null || TextUtils.isEmpty(ce.body));
			Runnable runnable = new CacheReadTask(owner, noCache, callback, ce);
			if (owner.synchronous) {
				runnable.run();
			} else {
				BaseProtocol.postToMain(runnable);
			}
		}
	}
}
