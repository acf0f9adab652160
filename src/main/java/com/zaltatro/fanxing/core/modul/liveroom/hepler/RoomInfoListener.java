/*
 * Receives the result of RoomInfoLoader.fetchGuest: room info plus a guest, which is null for
 * logged-in users, or an error.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;

public interface RoomInfoListener {
    void onRoomGuest(LiveRoomInfo liveInfo, GuestInfo guest);

    void onError(Integer code, String message);
}
