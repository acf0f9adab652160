/*
 * Receives the result of a fans-list request: the list goes into the owning panel's adapter, and
 * success, failure or no-network is passed back to FansListDelegate with the cache flag and time.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.liveroom.entity.FansListEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class FansListCallback extends ListProtocol<FansListEntity> {
	final FansListDelegate delegate;

	FansListCallback(FansListDelegate delegate) {
		super();
		this.delegate = delegate;
	}

	@Override
	public final void onNoNetwork() {
		delegate.stopLoading();
	}

	@Override
	public final void onFailure(Integer errorCode, String errorMsg) {
		delegate.onLoadFailure(isFromCache(), errorCode, errorMsg);
	}

	@Override
	public final void deliverList(List<FansListEntity> data) {
		// The adapter is filled before onLoadSuccess, so the page's empty check in isDataEmpty
		// already sees the new rows.
		delegate.owner.fansAdapter.setFansList(data);
		delegate.onLoadSuccess(isFromCache(), getTime());
	}
}
