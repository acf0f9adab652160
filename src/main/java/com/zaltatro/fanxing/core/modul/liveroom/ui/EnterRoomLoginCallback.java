/*
 * Reacts to a login result by repeating the activity's enter-room request with the stored retry
 * code, on success and on failure alike, so entry goes on either way.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginResultCallback;

final class EnterRoomLoginCallback implements LoginResultCallback{

	final BaseLiveRoomActivity activity;
	final int retryCode;
	
	
	EnterRoomLoginCallback(BaseLiveRoomActivity activity, int retryCode){
		this.activity = activity;
		this.retryCode = retryCode;
	}
	
	@Override
	public void onSuccess(UserInfo data) {
		activity.requestEnterRoom(retryCode);
	}

	@Override
	public void onFailure(String message) {
		activity.requestEnterRoom(retryCode);
	}

}
