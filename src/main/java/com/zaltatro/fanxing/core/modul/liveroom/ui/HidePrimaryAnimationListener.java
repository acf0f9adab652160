/*
 * Animation callback for the owner top bar that sets muteImage to GONE once an animation ends;
 * start and repeat events do nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;

final class HidePrimaryAnimationListener implements Animation.AnimationListener {
    HidePrimaryAnimationListener(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // Hiding at the end rather than the start lets the animation play out before the image
        // stops taking layout space.
        owner.muteImage.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animation anim) {

    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }

    final LiveRoomTopBar owner;
}
