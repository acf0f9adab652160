/*
 * End hook for the follow image's fade-out. When the alpha animation started by hideFollowAnimated
 * finishes, it makes the image INVISIBLE, so the view keeps its layout space instead of
 * collapsing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;

import com.zaltatro.fanxing.core.common.utils.AnimationEndAdapter;

final class FollowFadeOutListener extends AnimationEndAdapter {
    final LiveRoomTopBar owner;

    FollowFadeOutListener(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.followImage.setVisibility(View.INVISIBLE);
    }
}
