/*
 * Result callback for the fans-list request sent by SeatPullRefresh. It passes no-network and
 * failure outcomes to that controller. On success it stores the response time on the fragment,
 * fills the fragment's fans adapter, and then reports success.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.liveroom.entity.FansListEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class SeatFansListCallback extends ListProtocol<FansListEntity> {
    @Override
    public final void onNoNetwork() {
        controller.showNoNetwork();
    }

    @Override
    public final void onFailure(Integer errorCode, String msg) {
        controller.onLoadFailure(isFromCache(), errorCode, msg);
    }

    @Override
    public final void deliverList(List<FansListEntity> list) {
        // This value feeds the 30-second staleness check in VipSeatFragment.onVisibilityChanged.
        controller.fragment.lastRefreshTime = getTime();
        controller.fragment.fansAdapter.setFansList(list);
        controller.onLoadSuccess(isFromCache(), getTime());
    }

    SeatFansListCallback(SeatPullRefresh controller) {
        this.controller = controller;
    }

    final SeatPullRefresh controller;
}
