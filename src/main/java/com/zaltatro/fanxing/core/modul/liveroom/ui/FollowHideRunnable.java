/*
 * Delayed task that fades out the follow image through the owner's hideFollowAnimated.
 * setFollowState posts it, and showFollowImage cancels it.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class FollowHideRunnable
    implements Runnable
{
    final LiveRoomTopBar owner;

    FollowHideRunnable(LiveRoomTopBar owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.hideFollowAnimated();
    }
}
