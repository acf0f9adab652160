package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

/**
 * Receives the gift list for the storehouse; every outcome first calls GiftStorePanel.access$5700
 * with false on the owning panel.
 */
final class GiftListCallback2 extends ListProtocol<GiftListInfo.GiftList>{
	final GiftStoreHouseLoader panel;
	 GiftListCallback2(GiftStoreHouseLoader panel){
		this.panel = panel;
    }
	@Override
	public void onNoNetwork() {
		GiftStorePanel.access$5700(panel.panel, false);
		panel.onNetworkUnavailable();
	}
	
	@Override
	public void onFailure(Integer code, String message) {
		
		GiftStorePanel.access$5700(panel.panel, false);
		panel.onLoadFailed(isFromCache(), code, message);
		// The toast shows only while the loader is active, for a network reply rather than cache,
		// a token-invalid code and a non-empty message.
		if(panel.active && !isFromCache() && isTokenInvalid(code) && !TextUtils.isEmpty(message))
			ToastUtils.showToast(panel.activity, message);
	}
	
	@Override
	public void deliverList(List<GiftListInfo.GiftList> list) {
		
		GiftStorePanel.access$5700(panel.panel, false);
		// The controller gets the list before the adapter is notified, so the refresh draws the
		// new data.
		panel.panel.giftController.setGiftList(list);
		if(panel.panel.storehouseAdapter != null)
			panel.panel.storehouseAdapter.notifyDataSetChanged();
		panel.onLoadSuccess(isFromCache(), getTime());
		
	}
}
