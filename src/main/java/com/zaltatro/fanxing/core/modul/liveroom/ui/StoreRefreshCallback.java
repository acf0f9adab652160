/*
 * Handles the lucky-box response: success forces a storehouse reload, and failure shows the
 * server's text only when isTokenInvalid accepts the code. No network is handled as a failure with
 * a null code and message.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class StoreRefreshCallback extends ResponseCallback {
	private final GiftStorePanel panel;
	
	StoreRefreshCallback(GiftStorePanel panel) {
		this.panel = panel;
	}
	
    @Override
    public void onNoNetwork() { 
    	  onFailure(null, null);
    }
    @Override
    public void onFailure(Integer errCode, String message) {
        if (isTokenInvalid(errCode)) { 
        	   ToastUtils.showToast(panel.activity, message);
        }
    }
    @Override
    public void onSuccess(String content) { 
    	   panel.refreshStorehouseList(true);
    }
}
