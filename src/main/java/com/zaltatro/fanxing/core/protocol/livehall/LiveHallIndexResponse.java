/*
 * Typed callback for the live-hall index whose cache flag and time come from the wrapping callback
 * once request has set it.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallIndexEntity;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

public abstract class LiveHallIndexResponse extends
		ObjectProtocol<LiveHallIndexEntity> {

	/**
	 * Set by LiveHallIndexProtocol.request; null until then.
	 */
	ResponseCallback delegate;

	@Override
	public final boolean isFromCache() {
		if (delegate != null) {
			return delegate.isFromCache();
		}
		return super.isFromCache();
	}

	@Override
	public final long getTime() {
		if (delegate != null) {
			return delegate.getTime();
		}
		return super.getTime();
	}
}
