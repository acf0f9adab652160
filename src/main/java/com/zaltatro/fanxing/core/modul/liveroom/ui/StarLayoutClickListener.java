/*
 * Starts a user-driven flip of the counter on tap. It sets isFlipping first, so the automatic flip
 * steps stop scheduling themselves again.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class StarLayoutClickListener
    implements View.OnClickListener
{
    final LiveRoomTopBar owner;

    StarLayoutClickListener(LiveRoomTopBar owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
        owner.isFlipping = true;
        owner.flipStarMode();
    }
}
