package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fx.ums.UmsFacade;

/**
 * Every tap is reported to UmsFacade, even when LiveRoomHelper.isActionBlocked() stops the action
 * itself.
 */
final class MoreItemClickListener implements View.OnClickListener {
    final LiveRoomMoreFragment owner;

    MoreItemClickListener(LiveRoomMoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // When ClickHelper.canClick() returns false, the tap is ignored entirely, including its
        // report.
        if (ClickHelper.canClick()) {
            // The tag is the MoreItem set in LiveRoomMoreFragment.onCreateView.
            MoreItem moreItem = (MoreItem) view.getTag();
            String key = moreItem.key;
            if ("audience".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    // Audience, fans, gifthot, game and share are passed to the live room host as
                    // messages 1200, 1201, 1204, 1206 and 1104.
                    owner.getLiveRoomHost().handleMessage(LiveRoomFragment.obtainMessage(1200));
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_audiences_click");
            } else if ("fans".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    owner.getLiveRoomHost().handleMessage(LiveRoomFragment.obtainMessage(1201));
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_fans_click");
            } else if ("broadcast".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    // Broadcast, barrage and recharge need a logged-in user. Otherwise the host is
                    // asked to start login and nothing opens.
                    if (UserSession.isLoggedIn()) {
                        AppNavigator.openFlyScreenBroadcast(this.owner.activity);
                    } else {
                        owner.getLiveRoomHost().requestLogin();
                    }
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_broadcast_click");
            } else if ("barrage".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    if (UserSession.isLoggedIn()) {
                        AppNavigator.openFlyScreenMessage(this.owner.activity);
                    } else {
                        owner.getLiveRoomHost().requestLogin();
                    }
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_fly_screen_click");
            } else if ("gifthot".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    owner.getLiveRoomHost().handleMessage(LiveRoomFragment.obtainMessage(1204));
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_current_status_click");
            } else if ("weekhot".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    // Opens the week star page for the user id in the current room's mmInfo.
                    AppNavigator.startWeekStarActivity((Context) this.owner.activity, LiveRoomHelper.getRoomInfo().mmInfo.userId);
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_week_star_status_click");
            } else if ("game".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    owner.getLiveRoomHost().handleMessage(LiveRoomFragment.obtainMessage(1206));
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_dig_treasure_click");
            } else if ("recharge".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    if (UserSession.isLoggedIn()) {
                        AppNavigator.openRechargePage(this.owner.activity);
                    } else {
                        owner.getLiveRoomHost().requestLogin();
                    }
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_recharge_click");
            } else if ("share".equals(key)) {
                if (!LiveRoomHelper.isActionBlocked()) {
                    owner.getLiveRoomHost().handleMessage(LiveRoomFragment.obtainMessage(1104));
                }
                UmsFacade.reportEventSimple(this.owner.activity, "fx2_liveroom_more_tab_share_click");
            }
        }
    }
}
