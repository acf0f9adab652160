/*
 * Runs when a banner scroll ends: stops the scroll animation, clears the text and hides the banner
 * with the slide-out animation.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ViewAnimHelper;

final class TipsOutAnimationListener implements Animation.AnimationListener {
    final SongWishTipsView owner;

    TipsOutAnimationListener(SongWishTipsView view) {
        this.owner = view;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // tipsLayout is set only once the stub is inflated, so before that nothing happens.
        if (this.owner.tipsLayout != null) {
            ViewAnimHelper.stopAnimation(this.owner.tipsAnimLayout);
            this.owner.tipsText.setText("");
            Animation outAnimation = AnimationUtils.loadAnimation(this.owner.activity, R.anim.fx_liveroom_tips_out);
            this.owner.tipsLayout.setAnimation(outAnimation);
            // GONE makes the next message take the slide-in branch of onEventMainThread again.
            this.owner.tipsLayout.setVisibility(View.GONE);
        }

    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
