/*
 * Pull-to-refresh page controller for the VIP seat fragment's fans list, with load-more turned
 * off. requestData asks RoomFansListProtocol for the current room's fans. SeatFansListCallback
 * receives the result and writes it back into the fragment.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomFansListProtocol;

final class SeatPullRefresh extends AutoRefreshPage {
    public SeatPullRefresh(VipSeatFragment fragment, BaseActivity host) {
        super(host, true, true);
        this.fragment = fragment;
    }

    @Override
    protected final boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected final void requestData(boolean freshOnly) {
        // No request is sent while the page is not attached.
        if (attached) {
            if (LiveRoomHelper.isRoomRestricted()) {
                // A restricted room sends no request and reports failure at once, with no error
                // code and no message.
                onLoadFailure(false, null, null);
            } else {
                long roomId = LiveRoomHelper.getRoomId();
                // freshOnly is passed through unchanged, and a new callback is made for each
                // request.
                new RoomFansListProtocol(activity).requestFansList(
                        freshOnly, roomId, 0, new SeatFansListCallback(this));
            }
        }
    }

    final VipSeatFragment fragment;
}
