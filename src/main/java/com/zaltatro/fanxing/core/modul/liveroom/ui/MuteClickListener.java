/*
 * Click handler that calls the owner top bar's onGoBack() and then logs the
 * fx2_liveroom_mute_click event through UmsFacade with the owner's activity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fx.ums.UmsFacade;

final class MuteClickListener implements View.OnClickListener {
    MuteClickListener(LiveRoomTopBar liveRoomTopBar) {
        this.owner = liveRoomTopBar;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onGoBack();
        UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_mute_click");
    }

    final LiveRoomTopBar owner;
}
