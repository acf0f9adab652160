/*
 * Animation callback for the owner top bar that sets pauseButton to VISIBLE once an animation
 * ends; start and repeat events do nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;

final class ShowSecondaryAnimationListener implements Animation.AnimationListener {
    ShowSecondaryAnimationListener(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        // Visibility changes only after the animation has finished, not when it starts.
        owner.pauseButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationStart(Animation anim) {

    }

    @Override
    public final void onAnimationRepeat(Animation anim) {

    }

    final LiveRoomTopBar owner;
}
