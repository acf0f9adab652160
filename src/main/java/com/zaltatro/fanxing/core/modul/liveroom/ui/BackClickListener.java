/*
 * Handles the top bar's back button. It first resets the screen through ScreenUtils and then calls
 * the activity's onBackPressed, in that order, using the owner's activity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

final class BackClickListener implements View.OnClickListener {
    final LiveRoomTopBar owner;

    BackClickListener(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    public final void onClick(View view) {
        ScreenUtils.resetScreen(owner.activity);
        owner.activity.onBackPressed();
    }
}
