/*
 * Carries one message's text and scrolls it with showMessage once the banner's slide-in ends; each
 * arriving message gets its own instance.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.animation.Animation;

final class TipsInAnimationListener implements Animation.AnimationListener {
    final SongWishTipsView owner;
    final CharSequence message;

    TipsInAnimationListener(SongWishTipsView view, CharSequence message) {
        this.owner = view;
        this.message = message;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        this.owner.showMessage(this.message);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
