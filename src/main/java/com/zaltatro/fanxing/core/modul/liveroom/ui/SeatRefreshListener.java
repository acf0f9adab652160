/*
 * Pull-to-refresh listener for VipSeatFragment that reloads seat data through the fragment's seat
 * helper, unless the room is restricted.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.ui.OnRefreshListener;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;

final class SeatRefreshListener implements OnRefreshListener {
    final VipSeatFragment fragment;

    SeatRefreshListener(VipSeatFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh() {
        // onCreate creates seatHelper before it registers this listener on the refresh controller.
        if (!LiveRoomHelper.isRoomRestricted())
            fragment.seatHelper.loadSeats();
    }
}
