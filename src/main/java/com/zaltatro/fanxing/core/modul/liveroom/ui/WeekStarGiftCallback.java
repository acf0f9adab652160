/*
 * Receives the week-star gift response as a WeekStarGiftListEntity. On delivery it fills the
 * activity's adapter and shows the week's start and end, then tells the loader it succeeded,
 * passing the cache flag and time. On failure it shows a toast only for a fresh response with a
 * non-empty message while the activity is still open, and it always informs the loader.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.WeekStarGiftListEntity;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class WeekStarGiftCallback extends ObjectProtocol {
	private final WeekStarGiftLoader owner;
	
	WeekStarGiftCallback(WeekStarGiftLoader owner) {
		this.owner = owner;
	}
	
    @Override
    public Class getEntityClass() {
        return WeekStarGiftListEntity.class;
    }

    @Override
    public void onNoNetwork() {
        owner.showNoNetwork();
    }
    
    @Override
    public void deliverItem(ProtocolEntity data) { 
    	   WeekStarGiftListEntity wrap = (WeekStarGiftListEntity) data;
           // The adapter is updated before the loader is told of success; the loader's isDataEmpty
           // reads this adapter.
           owner.weekStarActivity.adapter.setItems(wrap.list);
           LiveRoomWeekStarActivity.showWeekTime(owner.weekStarActivity, wrap.beginData, wrap.endData);
           owner.onLoadSuccess(isFromCache(), getTime()); 
    }
    
    @Override
    public void onFailure(Integer errCode, String errMessage) { 
    	   if (!owner.weekStarActivity.isFinishing() && !isFromCache()) {
               if (!TextUtils.isEmpty(errMessage))
            	   owner.weekStarActivity.toast = ToastUtils.showToast(owner.weekStarActivity, errMessage);
           }
           owner.onLoadFailure(isFromCache(), errCode, errMessage); 
    }
}
