/*
 * Handles a logged-in user's room entry response for RoomInfoLoader. A parsed LiveRoomInfo is
 * passed on as type 1 with no guest. A null item, an item without mmInfo, a failure or no network
 * all go to onLoadError.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class RoomInfoCallback extends ObjectProtocol {
	final RoomInfoLoader owner;

	RoomInfoCallback(final RoomInfoLoader owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final Class getEntityClass() {
		return LiveRoomInfo.class;
	}

	@Override
	public final void onNoNetwork() {
		owner.onLoadError(null, null);
	}

	@Override
	public final void deliverItem(final ProtocolEntity obj) {
		final LiveRoomInfo roomInfo = (LiveRoomInfo) obj;
		if (roomInfo != null && roomInfo.mmInfo != null) {
            owner.onRoomGuestLoaded(1, roomInfo, null);
		} else {
			owner.onLoadError(null, null);
		}
	}

	@Override
	public final void onFailure(final Integer code, final String message) {
		owner.onLoadError(code, message);
	}
}
