/*
 * When the panel's hide animation ends, clears it from hideLayout, sets that layout to GONE, calls
 * updateVisibility(false) on the BottomPanel and sends an empty message with what 0 to the panel's
 * handler.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {
    final BottomPanel host;

    HideAnimationListener(BottomPanel panel) {
        this.host = panel;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        this.host.hideLayout.clearAnimation();
        this.host.hideLayout.setVisibility(View.GONE);
        this.host.updateVisibility(false);
        this.host.handler.sendEmptyMessage(0);
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
