/*
 * Clears the flag set for showBar's slide-in. When the animation ends it sets isFollowAnimating to
 * false, which isBarShowing reports; the start and repeat callbacks do nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.animation.Animation;

final class ShowAnimationListener
    implements Animation.AnimationListener
{
    final LiveRoomTopBar owner;

    ShowAnimationListener(LiveRoomTopBar owner)
    {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation)
    {
        owner.isFollowAnimating = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
    }
}
