/*
 * Handles the result of a coin gift request. Failure shows a toast and reports status 0 with the
 * elapsed time. Success re-fetches the current user, closes the panel, may open a lucky box, sends
 * message 1003 to the host and reports status 1. onFinish always closes the waiting dialog and
 * re-enables the send button. sendGift passes its isSpecial flag as shouldRefresh.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.liveroom.LuckyBoxProtocol;

final class SendGiftCoinCallback extends ResponseCallback {
	private final GiftStorePanel panel;
	private final boolean shouldRefresh;
	private final long startTime;
	private final Dialog waitingDialog;
	
	SendGiftCoinCallback(GiftStorePanel panel, boolean shouldRefresh, long startTime, Dialog waitingDialog) {
		this.panel = panel;
		this.shouldRefresh = shouldRefresh;
		this.startTime = startTime;
		this.waitingDialog = waitingDialog;
	}
	
	@Override
	public void onNoNetwork() {
        // No network is handled as a failure with a null code and message, so the user sees the
        // generic toast.
        onFailure(null, null);
    }	
	@Override
	public void onFailure(Integer errCode, String message) {
		//send_gift_fail
        String toastMessage = null;
        // The server's text is shown only when isTokenInvalid accepts the code; otherwise, or when
        // that text is empty, the generic failure string is used.
        if (isTokenInvalid(errCode))
            toastMessage = message;
        if (TextUtils.isEmpty(toastMessage)) {
            toastMessage = panel.activity.getString(R.string.fx_liveroom_gift_send_gift_fail);
        }
        ToastUtils.showToast(panel.activity, toastMessage);
        MonitorReporter.report(60006, 0, System.currentTimeMillis() - startTime, errCode, message);
	}
	@Override
	public void onSuccess(String content) { 
		//send_gift_ok
        UserHelper.fetchCurrentUser((Context) panel.activity, (UserInfoCallback) null);
        panel.dismissDialog();
        // The lucky box opens only for a logged-in viewer who is not the room owner;
        // StoreRefreshCallback reloads the storehouse if that request succeeds.
        if (shouldRefresh && UserSession.isLoggedIn() && !LiveRoomHelper.isRoomOwner()) {
            new LuckyBoxProtocol(panel.activity).openLuckyBox(UserSession.getCurrentUser().getNickName(),
                    LiveRoomHelper.getRoomInfo().roomId, new StoreRefreshCallback(panel));
        }
        panel.host.handleMessage(panel.obtainMessage(1003)); 
        MonitorReporter.report(60006, 1, System.currentTimeMillis() - startTime, null, null);
	} 
    @Override
    public void onFinish() {
        waitingDialog.cancel();
        panel.setSendButtonEnabled(true);
    }
}
