/*
 * Executor task for executePost. It either reads a cached response or requests baseUrl plus the
 * action, followed by the query string from buildUrlParams, through AppHttpClient.getWithQuery.
 * Callback threading follows the same rules as GetRequestTask.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;

import org.json.JSONObject;

final class PostRequestTask implements Runnable {

	final BaseProtocol owner;
	final boolean fromCache;
	final boolean useCache;
	final boolean synchronous;
	final String action;
	final JSONObject params;
	final ResponseCallback callback;

	PostRequestTask(BaseProtocol owner, boolean fromCache, boolean useCache,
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
				// The key is taken before buildUrlParams adds version and platform to params, so
				// it matches the key the cache branch builds from the same untouched params.
				String key = useCache ? BaseProtocol.buildCacheKey(action, params)
						: null;
				String urlParam = owner.buildUrlParams(params);
				AppHttpClient.getWithQuery(owner.baseUrl + action+"?"+urlParam,
						new ProtocolResponseHandler(key, synchronous, action,
								callback));
			}
		} else {
			String key = BaseProtocol.buildCacheKey(action, params);
			CacheEntry ce = BaseProtocol.getCache(key);
			boolean noCache = (ce == null || TextUtils.isEmpty(ce.body));
			Runnable runnable = new CacheReadTask(owner, noCache, callback, ce);
			// The cache branch reads owner.synchronous at this moment, not the value captured when
			// the task was created.
			if (owner.synchronous) {
				runnable.run();
			} else {
				BaseProtocol.postToMain(runnable);
			}
		}
	}
}
