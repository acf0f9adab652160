/*
 * Receives the result of refreshing the user before a fly-screen message is sent. On success it
 * sends only if the activity reports enough coins; otherwise it closes the waiting dialog and
 * shows the recharge prompt. On failure the coin check is skipped and the message is sent anyway.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;

final class FlyScreenUserInfoCallback implements UserInfoCallback {
	private final LiveRoomFlyScreenActivity activity;
	private final String message;
	
	FlyScreenUserInfoCallback(LiveRoomFlyScreenActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
    @Override
    public void onSuccess(UserInfo data) {
        if (activity.hasEnoughCoin()) {
        	LiveRoomFlyScreenActivity.doSendMessage(activity, message); 
        } else {
            activity.dismissWaitingDialog();
            DialogUtils.showRechargeDialog(activity);
        }
    }
    @Override
    public void onFailure(String message) { 
    	   // The parameter hides the field, so this.message is needed to send the stored text; the
    	   // failure text itself is not used.
    	   LiveRoomFlyScreenActivity.doSendMessage(activity, this.message); 
    }
}
