/*
 * Scheduled task that hides the owner's top bar when the delay posted by showBar runs out.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class BarHideRunnable
    implements Runnable
{

    final LiveRoomTopBar owner;

    BarHideRunnable(LiveRoomTopBar owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.hideBar();
    }
}
