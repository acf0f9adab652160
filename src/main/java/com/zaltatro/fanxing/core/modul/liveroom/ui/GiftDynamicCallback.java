/*
 * Receives the room live list for the gift dynamic popup. A delivered list fills the popup's
 * adapter and stamps the popup with the reply time. Success and failure are both reported to the
 * refresher, together with whether the data came from cache.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftDynamicEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class GiftDynamicCallback extends ListProtocol<GiftDynamicEntity> {

	final GiftDynamicRefresher refresher;

	public GiftDynamicCallback(GiftDynamicRefresher refresher) {
		super();
		this.refresher = refresher;
	}

	@Override
	public final void onNoNetwork() {
		refresher.showNoNetwork();
	}

	@Override
	public final void onFailure(Integer code, String message) {
		refresher.onLoadFailure(isFromCache(), code, message);
	}

	@Override
	public final void deliverList(List<GiftDynamicEntity> list) {
		refresher.popup.adapter.setItems(list);
		// GiftDynamicDialog compares this stamp with the clock to decide whether reopening needs a
		// refresh.
		refresher.popup.lastRefreshTime = getTime();
		refresher.onLoadSuccess(isFromCache(), getTime());
	}

}
