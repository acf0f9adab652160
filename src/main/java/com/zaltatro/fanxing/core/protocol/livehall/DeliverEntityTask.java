/*
 * Runnable posted to the main handler that passes a parsed index entity to the wrapped response's
 * deliverItem.
 */
package com.zaltatro.fanxing.core.protocol.livehall;

import com.zaltatro.fanxing.core.modul.livehall.entity.LiveHallIndexEntity;

final class DeliverEntityTask implements Runnable {
	final GzipIndexCallback handler;
	final LiveHallIndexEntity entity;

	DeliverEntityTask(GzipIndexCallback handler, LiveHallIndexEntity entity) {
		this.handler = handler;
		this.entity = entity;
	}

	@Override
	public final void run() {
		handler.callback.deliverItem(entity);
	}
}
