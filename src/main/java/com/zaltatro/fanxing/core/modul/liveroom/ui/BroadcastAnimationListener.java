package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.animation.Animation;

final class BroadcastAnimationListener implements Animation.AnimationListener {
    final BroadcastMessageView owner;

    BroadcastAnimationListener(BroadcastMessageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The banner is hidden only when both queues are empty. Otherwise it stays visible for the
        // next item.
        if (BroadcastMessageView.isQueueEmpty(this.owner.giftQueue) && BroadcastMessageView.isQueueEmpty(this.owner.speakerQueue)) {
            this.owner.hideBroadcast();
            this.owner.broadcastAnimLayout.clearAnimation();
        }
        // Cleared before playNext. resumeBroadcast reads this flag to choose between showing the
        // banner again and restarting playback.
        this.owner.animating = false;
        this.owner.playNext();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
