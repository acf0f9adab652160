/*
 * Handles the second step of the visitor path: it parses the CDN entry response as LiveRoomInfo
 * and passes it to the loader with the stored guest as type 2. A missing room info, a failure or
 * no network all end in onLoadError.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class GuestRoomCallback extends ObjectProtocol {
    final RoomInfoLoader owner;
    final GuestInfo guest;

    GuestRoomCallback(final RoomInfoLoader owner, final GuestInfo guest) {
        super();
        this.owner = owner;
        this.guest = guest;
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
        // Both the object and its mmInfo must be non-null; e.g. a parsed room with a null mmInfo
        // still reports an error.
        if (roomInfo != null && roomInfo.mmInfo != null) {
            owner.onRoomGuestLoaded(2, roomInfo, this.guest);
        } else {
            owner.onLoadError(null, null);
        }
    }

    @Override
    public final void onFailure(final Integer code, final String message) {
        owner.onLoadError(code, message);
    }
}
