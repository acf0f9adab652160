/*
 * Handles the first step of the visitor path in RoomInfoLoader. It parses the response as
 * GuestInfo and, when one is present, requests CDN room entry for that guest id with the same
 * type, handing the guest to GuestRoomCallback. A null item or no network reports null to
 * onLoadError; a failure passes on the server code and message.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;
import com.zaltatro.fanxing.core.protocol.liveroom.CdnEnterRoomProtocol;

final class GuestInfoCallback extends ObjectProtocol {
    final RoomInfoLoader owner;
    final int type;

    GuestInfoCallback(final RoomInfoLoader owner, final int type) {
        super();
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final Class getEntityClass() {
        return GuestInfo.class;
    }

    @Override
    public final void onNoNetwork() {
        owner.onLoadError(null, null);
    }

    @Override
    public final void deliverItem(final ProtocolEntity obj) {
        final GuestInfo guest = (GuestInfo) obj;
        if (guest != null) {
            if (owner.contextRef != null) {
                final Context context = owner.contextRef.get();
                if (context != null) {
                    // If the context has been collected, no request is sent and the listener is
                    // never called.
                    new CdnEnterRoomProtocol(context).requestCdnEnterRoom(guest.id, type, new GuestRoomCallback(owner, guest));
                }
            }
        } else {
            owner.onLoadError(null, null);
        }
    }

    @Override
    public final void onFailure(final Integer code, final String message) {
        owner.onLoadError(code, message);
    }
}
