/*
 * Click handler that opens the login page through AppNavigator with the owner's activity, then
 * calls LiveRoomTopBar.access$8100 on the same owner.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

final class RoomActionClickListener implements View.OnClickListener {
    final LiveRoomTopBar owner;

    @Override
    public final void onClick(View view) {
        AppNavigator.showLoginPage(owner.activity);
        LiveRoomTopBar.access$8100(owner);
    }

    RoomActionClickListener(LiveRoomTopBar liveRoomTopBar) {
        this.owner = liveRoomTopBar;
    }
}
