/*
 * Handles the reply to a follow request made from the reminder dialog: it shows a toast, reports
 * the elapsed time under monitor id 60004, and plays the heart animation. Nothing happens once the
 * room is closed.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class FollowCallback extends ResponseCallback {
	final FollowRemindDelegate owner;
	final Context context;
	final long startTime;

	FollowCallback(FollowRemindDelegate owner, Context context, long startTime) {
		super();
		this.owner = owner;
		this.context = context;
		this.startTime = startTime;
	}

	@Override
	public final void onNoNetwork() {
		// No network takes the ordinary failure path with null code and message, so it reports 0
		// and shows the fail toast.
		onFailure(null, null);
	}

	@Override
	public final void onFailure(Integer errorCode, String errorMsg) {
		if(LiveRoomHelper.isRoomClosed()){
			return;
		}
		// Code 1111015 is handled as success: the success toast, a report of 1, and the heart
		// animation with isAlert false, which ends in a RoomFollowEvent.
		if(errorCode != null && errorCode == 1111015){
			ToastUtils.showToast(context, R.string.fx_liveroom_follow_success);
			owner.showHeartAnimation(false);
			
			MonitorReporter.report(60004, 1, System.currentTimeMillis() - startTime, null, null);
		}else{
			// Other failures report 0 with the code and message, e.g. a request started 800 ms ago
			// reports a duration of 800.
			MonitorReporter.report(60004, 0, System.currentTimeMillis() - startTime, errorCode, errorMsg);
			ToastUtils.showToast(context, R.string.fx_liveroom_follow_fail);
		}
	}

	@Override
	public final void onSuccess(String resp) {
		if(LiveRoomHelper.isRoomClosed()){
			return;
		}
		
		ToastUtils.showToast(context, R.string.fx_liveroom_follow_notice_success);
		//上报
		MonitorReporter.report(60004, 1, System.currentTimeMillis() - startTime, null, null);
		
		// With isAlert true the animation ends in a RoomNoticeEvent instead of a RoomFollowEvent.
		owner.showHeartAnimation(true);
	}
}
