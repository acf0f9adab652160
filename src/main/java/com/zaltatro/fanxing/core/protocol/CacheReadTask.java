/*
 * Delivers a disk-cache lookup to a ResponseCallback. A miss becomes onFailure(null, "no cache!")
 * with fromCache set, a hit goes through deliver, and onFinish follows in both cases.
 */
package com.zaltatro.fanxing.core.protocol;

final class CacheReadTask implements Runnable {

	final BaseProtocol owner;
	final boolean missing;
	final ResponseCallback callback;
	final CacheEntry cached;

	CacheReadTask(BaseProtocol owner, boolean missing,
			ResponseCallback callback, CacheEntry cached) {

		this.owner = owner;
		this.missing = missing;
		this.callback = callback;
		this.cached = cached;
	}

	@Override
	public final void run() {
		if (missing) {
			callback.error = null;
			callback.fromCache = true;
			callback.onFailure(null, "no cache!");
		} else {
			// cached is non-null here, because the callers set missing whenever the entry or its
			// body is empty.
			callback.deliver(cached.body, cached.time, true);
		}
		callback.onFinish();
	}
}
