/*
 * Finishes the heart animation started by FollowRemindDelegate.showHeartAnimation: when it ends,
 * one event is posted on the default EventBus and the heart image is cleared and removed from its
 * parent.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.ViewGroup;
import android.view.animation.Animation;

import com.zaltatro.fanxing.core.modul.liveroom.event.RoomNoticeEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;

import de.greenrobot.event.EventBus;

final class FollowRemindAnimationListener implements Animation.AnimationListener {
	final FollowRemindDelegate owner;
	final boolean isAlert;

	FollowRemindAnimationListener(FollowRemindDelegate owner,
			boolean isAlert) {
		this.owner = owner;
		this.isAlert = isAlert;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// isAlert true posts RoomNoticeEvent; otherwise RoomFollowEvent with the followed room
		// id.
		if (isAlert) {
			// Other subscribers receive this event; FollowRemindDelegate itself handles only
			// RoomFollowEvent.
			EventBus.getDefault().post(new RoomNoticeEvent(0, 1));
		} else {
			EventBus.getDefault().post(new RoomFollowEvent(1, owner.followUserId));
		}
		// The heart view is removed so the fill-after end state does not stay on screen.
		if(owner.heartImage != null){
			owner.heartImage.clearAnimation();
			ViewGroup parent = (ViewGroup) owner.heartImage.getParent();
			if (parent != null) {
				parent.removeView(owner.heartImage);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
