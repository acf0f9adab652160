/*
 * Seat-change callback for VipSeatFragment: when the seat helper reports a change, it looks up one
 * SeatEntity per id in VipSeatFragment.seatIds and hands the ordered list to renderSeats.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.liveroom.entity.SeatEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.SeatsListener;

import java.util.ArrayList;
import java.util.List;

final class SeatDataListener implements SeatsListener {
    @Override
    public final void onSeatsChanged() {
        if (fragment.seatHelper != null) {
            List<SeatEntity> list = new ArrayList<SeatEntity>();

            // List index i holds seat seatIds[i], so with ids {1,2,3,4} index 0 holds seat 1 and
            // is drawn into the first seat view.
            for (int i = 0; i < VipSeatFragment.seatIds.length; i++) {
                list.add(fragment.seatHelper.getSeat(VipSeatFragment.seatIds[i]));
            }

            fragment.renderSeats(list);
        }
    }

    SeatDataListener(VipSeatFragment f) {
        this.fragment = f;
    }

    final VipSeatFragment fragment;
}
