/*
 * Toggles following the current room when the follow image is tapped. Taps refused by ClickHelper
 * and taps in the user's own room are ignored, and a logged-out user gets a login request instead.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.liveroom.controller.LiveRoomFollowHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fx.ums.UmsFacade;

final class FollowClickListener
    implements View.OnClickListener
{
    final LiveRoomTopBar owner;

    FollowClickListener(LiveRoomTopBar owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
        if(ClickHelper.canClick() && !LiveRoomHelper.isSelfRoom())
            if(!UserSession.isLoggedIn())
            {
                owner.host.requireLogin();
            } else
            {
                // XOR flips the lowest bit. A followState of 0 gives 1, which is reported as a
                // follow click, and 1 gives 0, an unfollow. A value such as 2 gives 3, which is
                // passed to setFollow but reports no event.
                int state = owner.followState ^ 1;
                LiveRoomFollowHelper.setFollow(owner.activity, LiveRoomHelper.getRoomId(), true, state);
                if(state == 1)
                    UmsFacade.reportEventSimple(owner.activity, "fx2_liveroom_follow_click");
                else
                if(state == 0)
                    UmsFacade.reportEventSimple(owner.activity, "fx2_liveroom_unfollow_click");
            }
    }
}
