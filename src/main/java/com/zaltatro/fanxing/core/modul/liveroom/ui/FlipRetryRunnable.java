/*
 * Automatic flip step. While the owner is attached and shows the audience count, it flips the
 * counter to stars. Unless a user tap has set isFlipping, it then posts the owner's flip task
 * again five seconds later.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class FlipRetryRunnable implements Runnable {
    final LiveRoomTopBar owner;

    FlipRetryRunnable(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!owner.attached) return;
        if (!owner.isStarMode2) {
            owner.flipStarMode();
            if (!owner.isFlipping) {
                owner.totalStarLayout.postDelayed(owner.flipRetryRunnable, 5000);
            }
        }
    }
}
