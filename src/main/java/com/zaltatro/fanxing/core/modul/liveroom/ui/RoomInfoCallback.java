/*
 * Receives the result of an enter-room request. Success clears the retry counter and pending
 * request, stores room and guest info and calls onPrepare. On error the pending request is
 * cleared; a connection failure matched by its exact message is retried once after one second,
 * status 1116009 is treated as a closed room, and other errors are shown.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.RoomInfoListener;

/**
 * 房间信息回调
 */
final class RoomInfoCallback implements RoomInfoListener {

	final BaseLiveRoomActivity activity ;
	
	final int retryCode;
	
	RoomInfoCallback(BaseLiveRoomActivity activity, int retryCode) {
		this.activity = activity;
		this.retryCode = retryCode;
	}
	
	@Override
	public void onRoomGuest(LiveRoomInfo roomInfo, GuestInfo guestInfo) {
		activity.requestRetryCount = 0;
		activity.currentEnterRequest = null;
		if (activity.isFinishing())
			return;
		LiveRoomHelper.setRoomInfo(roomInfo, guestInfo);
		activity.onPrepare();
	}

	@Override
	public void onError(Integer statusCode, String msg) {
		activity.currentEnterRequest = null;
		if (activity.isFinishing())
			return;
		// requestRetryCount is reset only on success, so the one-second retry happens at most once
		// until an entry succeeds.
		if (activity.requestRetryCount == 0 && "连接服务器失败,请稍候再试".equals(msg)) {
			activity.requestRetryCount++;
			new Handler(Looper.getMainLooper()).postDelayed(new RetryRoomTask(this), 1000);
			return;
		}
		if (statusCode != null &&
				statusCode.intValue() == 1116009) {
			activity.onRoomClosed(msg);
			return;
		}
		activity.showEnterError(msg);
	}

	
	
}
