/*
 * Handles the server's reply to a fly-screen send from LiveRoomFlyScreenActivity. Success
 * refreshes the current user with no callback, shows the success toast, reports a UmsFacade event
 * and closes the activity. A failure, and a missing network through the same path with a null code
 * and message, shows a toast. Outside the token-invalid case, an empty message is replaced by the
 * fly-screen failure string. onFinish closes the activity's waiting dialog after the superclass
 * handling.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fx.ums.UmsFacade;

final class FlyScreenCallback extends ResponseCallback{
	final LiveRoomFlyScreenActivity activity;
	 FlyScreenCallback(LiveRoomFlyScreenActivity activity){
		this.activity = activity;
    }
	@Override
	public void onNoNetwork() {
		
		onFailure((Integer)null, null);
	}
	
	@Override
	public void onFailure(Integer code, String message) {
		
		if(isTokenInvalid(code)){
			ToastUtils.showToast(activity, message);
		}else{
			
			if(TextUtils.isEmpty(message))
				message = activity.getString(R.string.fx_liveroom_flyscreen_fail);
			ToastUtils.showToast(activity, message);
		}
		
	}
	
	@Override
	public void onSuccess(String response) {
		
		UserHelper.fetchCurrentUser((Context) activity, (UserInfoCallback) null);
		ToastUtils.showToast(activity, R.string.fx_liveroom_flyscreen_success);
		UmsFacade.reportEventSimple(activity,"fx2_liveroom_more_tab_success_fly_screen_click");
		activity.finish();
	}
	
	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissWaitingDialog();
	}
}
