/*
 * Click handler that calls the owner top bar's onGoForward() and then logs the
 * fx2_liveroom_pause_click event through UmsFacade with the owner's activity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fx.ums.UmsFacade;

final class PauseClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        owner.onGoForward();
        UmsFacade.reportEventSimple(owner.activity, "fx2_liveroom_pause_click");
    }

    PauseClickListener(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    final LiveRoomTopBar owner;
}
