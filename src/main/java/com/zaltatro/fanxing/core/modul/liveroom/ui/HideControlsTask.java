/*
 * Runnable that animates the owner top bar's mute control out, but only while its isMuteHidden
 * flag is still false.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class HideControlsTask implements Runnable {
    HideControlsTask(LiveRoomTopBar owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.isMuteHidden) {
            owner.hideMuteAnimated();
        }
    }

    final LiveRoomTopBar owner;
}
