/*
 * Handles taps on the card's action buttons. It reads the action string from the tapped view's
 * tag, which refreshPanel sets. It then sends the action to the card's message handling, the
 * follow or mute helpers, or the report screen, and dismisses the card.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BasePresenter;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.controller.LiveRoomFollowHelper;
import com.zaltatro.fanxing.core.modul.liveroom.controller.UserMuteHelper;
import com.zaltatro.fanxing.core.modul.liveroom.entity.UserInfoPanelItemEntity;

final class PanelItemClickListener implements View.OnClickListener {
	
	final UserInfoCard owner;
	
	PanelItemClickListener(UserInfoCard owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		// Acts only when a user is loaded and the card is not the logged-in user's own card; a
		// logged-in user tapping buttons on their own card gets no response.
		if (owner.userInfo != null && (!UserSession.isLoggedIn() || UserSession.getUserId() != owner.userInfo.getUserId())) {
			String action = ((UserInfoPanelItemEntity)v.getTag()).action;
			// Reporting is the only action allowed without login; any other action while logged
			// out asks the login handler to log in and leaves the card open.
			if ("REPORT".equals(action) || UserSession.isLoggedIn()) {
				if ("PUBLIC_CHAT".equals(action)) {
					// These message codes go through the card's handleMessage with the card's
					// entity as payload.
					owner.sendMessage(BasePresenter.obtainMessageWithObject(600, owner.userInfo));
				} else if ("PRIVATE_CHAT".equals(action)) {
					owner.sendMessage(BasePresenter.obtainMessageWithObject(601, owner.userInfo));
				} else if ("SEND_GIFT".equals(action)) {
					owner.sendMessage(BasePresenter.obtainMessageWithObject(602, owner.userInfo));
				} else if ("FOLOW".equals(action)) {
					// The last argument is 1 to follow and 0 to unfollow.
					LiveRoomFollowHelper.setFollow(owner.host, owner.userInfo.getUserId(), owner.isSelf(), 1);
				} else if ("UNFOLOW".equals(action)) {
					LiveRoomFollowHelper.setFollow(owner.host, owner.userInfo.getUserId(), owner.isSelf(), 0);
				} else if ("BANNED".equals(action)) {
					UserMuteHelper.muteUser(owner.host, owner.userInfo);
				} else if ("UNBANNED".equals(action)) {
					UserMuteHelper.unmuteUser(owner.host, owner.userInfo);
				} else if ("KICKED_OUT".equals(action)) {
					UserMuteHelper.muteUserForOneHour(owner.host, owner.userInfo);
				} else if ("REPORT".equals(action)) {
					AppNavigator.openReportForUser(owner.host, owner.userInfo.getUserId());
				}
				// Runs after any action string, including one that matches no branch above.
				owner.dismissDialog();
			} else {
				owner.loginHandler.requireLogin();
			}
		}
	}
}
