/*
 * Handles the result of a follow or unfollow request made by FocusHelper.toggleFollow, where
 * action 1 means follow and 0 means unfollow. On success, or when a follow fails with code
 * 1111015, it records the new state in the helper and reports it through handler message 5 and a
 * RoomFollowEvent on the default EventBus. Other failures only show a toast.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomFollowEvent;
import com.zaltatro.fanxing.core.modul.liveroom.event.RoomNoticeEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import de.greenrobot.event.EventBus;

final class FollowActionCallback extends ResponseCallback {

	final FocusHelper helper;
	final int action;

	FollowActionCallback(FocusHelper helper, int action) {
		this.helper = helper;
		this.action = action;
	}

	private void notifyFollowChanged() {
		// The state comes from the requested action rather than the response: action 1 sets
		// following to true, and action 0 sets it to false.
		this.helper.following = this.action == 1;
		HandlerUtils.sendMessage(this.helper.handler, 5, this.helper.following);
		EventBus.getDefault().post(new RoomFollowEvent(this.action, this.helper.userId));
	}

	@Override
	public final void onNoNetwork() {

	}

	@Override
	public final void onFailure(Integer code, String message) {
		// Error 1111015 on a follow request means the user is already followed
		if (this.action == 1 && code != null && code.intValue() == 1111015) {
			ToastUtils.showToast(this.helper.activity, "关注成功");
			notifyFollowChanged();
		} else {
			// This branch leaves following unchanged, so the screen keeps its previous state.
			String msg = this.action == 1 ? "关注失败" : "取消关注失败";
			ToastUtils.showToast(this.helper.activity, msg);
		}
	}

	@Override
	public final void onSuccess(String response) {
		notifyFollowChanged();
		if (this.action == 1) {
			// A plain toast is shown when follow notices are off or when the followed user is not
			// the current live room's star; only a follow of the current star with notices on
			// posts a RoomNoticeEvent.
			if (LiveRoomHelper.isFollowNoticeOff() || LiveRoomHelper.getCurrentStarUserId() != helper.userId) {
				ToastUtils.showToast(this.helper.activity, "关注成功");
				return;
			}
			ToastUtils.showToast(this.helper.activity, R.string.fx_liveroom_follow_notice_success);
			EventBus.getDefault().post(new RoomNoticeEvent(0, 1));
		} else {
			ToastUtils.showToast(this.helper.activity, "取消关注成功");
		}
	}

}
