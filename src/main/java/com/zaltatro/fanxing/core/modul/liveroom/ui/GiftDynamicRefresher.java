/*
 * An AutoRefreshPage that loads the gift dynamic list for the room the user is in. requestData
 * does nothing unless the inherited autoRefresh flag is set. Outside a room, it reports a
 * non-cached failure at once instead of sending a request.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomLiveProtocol;

final class GiftDynamicRefresher extends AutoRefreshPage {

	final GiftDynamicDialog popup;

	public GiftDynamicRefresher(GiftDynamicDialog popup, BaseActivity activity) {
		super(activity, true, true);
		this.popup = popup;
	}

	@Override
	protected final void requestData(boolean fromCache) {
		if (autoRefresh) {
			if (LiveRoomHelper.notEnteredRoom()) {
				onLoadFailure(false, null, null);
			} else {
				int roomId = LiveRoomHelper.getRoomInfo().roomId;
				// A new protocol and a new callback are made on each request, and the callback
				// reports back to this refresher.
				new RoomLiveProtocol(activity).requestRoomLive(fromCache, roomId, new GiftDynamicCallback(this));
			}
		}
	}

	@Override
	protected final boolean isDataEmpty() {
		// Treats a missing adapter as empty, which covers the gap while the dialog has created the
		// refresher but not yet the adapter.
		return popup.adapter == null || popup.adapter.getCount() == 0;
	}

}
