/*
 * Handles the server's reply to a broadcast request sent from LiveRoomFlyScreenActivity. On
 * success it refreshes the current user with no callback, shows the success toast and closes the
 * activity. A failure, and a missing network as a failure with a null code and message, shows a
 * toast. onFinish closes the activity's waiting dialog after the superclass handling.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class BroadcastCallback extends ResponseCallback{
	final LiveRoomFlyScreenActivity activity;
	 BroadcastCallback(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onNoNetwork() {
		
		onFailure((Integer)null, null);
	}
	
	@Override
	public void onFailure(Integer code, String message) {
		
		// When the code is token-invalid, the server message is shown as is, even if it is empty.
		// Only the other branch puts in the fallback broadcast-failure string.
		if(isTokenInvalid(code)){
			ToastUtils.showToast(activity, message);
		}else{
			
			if(TextUtils.isEmpty(message))
				message = activity.getString(R.string.fx_liveroom_broadcast_fail);
			ToastUtils.showToast(activity, message);
		}
		
	}
	
	@Override
	public void onSuccess(String response) {
		
		UserHelper.fetchCurrentUser((Context) activity, (UserInfoCallback) null);
		ToastUtils.showToast(activity, R.string.fx_liveroom_broadcast_success);
		activity.finish();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissWaitingDialog();
	}
}
