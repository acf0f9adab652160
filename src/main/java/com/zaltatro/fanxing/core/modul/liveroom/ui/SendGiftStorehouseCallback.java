/*
 * Handles the result of sending a gift from the storehouse. Failure reports status 0 first, then
 * shows the server text or the generic failure string. Success reports status 1, forces a
 * storehouse reload so the sent quantity shows, closes the panel, may open a lucky box and sends
 * message 1003 to the host. onFinish always closes the waiting dialog and re-enables the send
 * button.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.liveroom.LuckyBoxProtocol;

final class SendGiftStorehouseCallback extends ResponseCallback {
	private final GiftStorePanel panel;
	private final long startTime;
	private final boolean isSpecial;
	private final Dialog waitingDialog;
	
	SendGiftStorehouseCallback(GiftStorePanel panel, long startTime, boolean isSpecial, Dialog waitingDialog) {
		this.panel = panel;
		this.startTime = startTime;
		this.isSpecial = isSpecial;
		this.waitingDialog = waitingDialog;
	}
	
    @Override
    public void onNoNetwork() {
           onFailure(null, null); 
    }
    @Override
    public void onFailure(Integer errCode, String message) {
        MonitorReporter.report(60024, 0, System.currentTimeMillis() - startTime, errCode, message);
        // The message is dropped unless isTokenInvalid accepts the code, so the generic string
        // below is used instead.
        if (!isTokenInvalid(errCode))
            message = null;
        if (TextUtils.isEmpty(message)) {
            message = panel.activity.getString(R.string.fx_liveroom_gift_send_gift_fail);
        }
        ToastUtils.showToast(panel.activity, message);
    }
    @Override
    public void onSuccess(String content) {
        MonitorReporter.report(60024, 1, System.currentTimeMillis() - startTime, null, null);
        // The reload is forced so the storehouse shows the reduced stock; it is skipped if a load
        // is already pending.
        panel.refreshStorehouseList(true);
        panel.dismissDialog();
        // Only specialType 2 gifts, sent by a logged-in user who is not the room owner, open a
        // lucky box.
        if (isSpecial && UserSession.isLoggedIn() && !LiveRoomHelper.isRoomOwner()) {
            new LuckyBoxProtocol(panel.activity).openLuckyBox(UserSession.getCurrentUser().getNickName(),
                    LiveRoomHelper.getRoomInfo().roomId, new StoreRefreshCallback(panel));
        }
        panel.host.handleMessage(panel.obtainMessage(1003)); 
    }
    @Override
    public void onFinish() {
    	waitingDialog.dismiss();
        panel.setSendButtonEnabled(true); 
    }
}
