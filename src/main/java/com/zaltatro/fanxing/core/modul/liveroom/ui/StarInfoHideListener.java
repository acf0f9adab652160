/*
 * Completes hideBar's slide-out. It sets isInfoAnimating while the animation runs; at the end it
 * sets the info layout GONE and clears both flags, so isInfoLayoutShown turns false only once the
 * motion has finished.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;

final class StarInfoHideListener
    implements Animation.AnimationListener
{
    final LiveRoomTopBar owner;

    StarInfoHideListener(LiveRoomTopBar owner)
    {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation)
    {
        owner.starInfoLayout.setVisibility(View.GONE);
        owner.isFollowAnimating = false;
        owner.isInfoAnimating = false;
    }

    public final void onAnimationRepeat(Animation animation)
    {
    }

    public final void onAnimationStart(Animation animation)
    {
        owner.isInfoAnimating = true;
    }
}
