/*
 * Handles taps on a seat view in the VIP seat header. Once ClickHelper allows the click, it logs
 * an analytics event, then reads the SeatEntity stored as the view's tag and picks exactly one
 * outcome.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.SeatEntity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fx.ums.UmsFacade;

final class SeatClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        if (ClickHelper.isClickAllowed()) {
            UmsFacade.reportEventSimple(fragment.activity, "fx2_liveroom_dg_tab_grab_seat_click");

            // The tag is set by VipSeatFragment.renderSeats; it is null before seats have been
            // rendered or when that slot had no seat data.
            SeatEntity data = (SeatEntity) v.getTag();
            // A restricted room blocks grabbing with a toast before any seat-data or login check.
            if (LiveRoomHelper.isRoomRestricted()) {
                ToastUtils.show(fragment.activity, R.string.fx_liveroom_vip_cannot_grabseat);
            } else if (fragment.seatHelper != null) {
                // Missing seat data shows a loading toast and asks for a reload. A logged-out user
                // is sent to login. Only a logged-in user on a seat with data gets the ticket
                // dialog.
                if (data == null) {
                    ToastUtils.show(fragment.activity, R.string.fx_liveroom_vip_getting_seat_info);
                    fragment.seatHelper.loadSeats();
                } else if (!UserSession.isLoggedIn()) {
                    fragment.getLiveRoomHost().requestLogin();
                } else {
                    fragment.seatHelper.showTicketDialog(data);
                }
            }
        }
    }

    SeatClickListener(VipSeatFragment f) {
        this.fragment = f;
    }

    final VipSeatFragment fragment;
}
