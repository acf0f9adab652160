package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class MoreItem {
    final LiveRoomMoreFragment outer;
    String key;
    int iconResId;
    String title;
    int hotFlag;
    /**
     * The flags are 1 when shown and 0 otherwise. The byte argument is ignored.
     */
    int newFlag;

    private MoreItem(LiveRoomMoreFragment owner) {
        this.outer = owner;
        this.hotFlag = 0;
        this.newFlag = 0;
    }

    MoreItem(LiveRoomMoreFragment owner, byte b) {
        this(owner);
    }
}
