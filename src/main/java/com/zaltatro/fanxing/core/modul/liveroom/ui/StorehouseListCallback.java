/*
 * Completes a gift-storehouse list load for GiftStoreHouseLoader, whose panel holds the pending
 * flag, the gift controller and the adapter. Success stores the list in the controller, refreshes
 * the adapter if one exists, and finishes with the cache flag and time. Failure finishes with the
 * cache flag, code and message. No network finishes with no arguments.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

/**
 * Receives the gift list for the storehouse; every outcome first clears the owning panel's
 * storehouseLoadPending.
 */
final class StorehouseListCallback extends ListProtocol<GiftListInfo.GiftList>{
	final GiftStoreHouseLoader panel;
	 StorehouseListCallback(GiftStoreHouseLoader panel){
		this.panel = panel;
    }
	@Override
	public void onNoNetwork() {
		panel.panel.storehouseLoadPending = false;
		panel.finishLoad();
	}
	
	@Override
	public void onFailure(Integer code, String message) {
		
		panel.panel.storehouseLoadPending = false;
		panel.finishLoad(isFromCache(), code, message);
		// A toast appears only when the loader is attached and the failure is not from cache.
		// isTokenInvalid must also accept the code, and the message must be non-empty.
		if(panel.attached && !isFromCache() && isTokenInvalid(code) && !TextUtils.isEmpty(message))
			ToastUtils.showToast(panel.activity, message);
	}
	
	@Override
	public void deliverList(List<GiftListInfo.GiftList> list) {
		
		panel.panel.storehouseLoadPending = false;
		panel.panel.giftController.setStoreHouseGifts(list);
		if(panel.panel.storehouseAdapter != null)
			panel.panel.storehouseAdapter.notifyDataSetChanged();
		panel.finishLoad(isFromCache(), getTime());
		
	}
}
