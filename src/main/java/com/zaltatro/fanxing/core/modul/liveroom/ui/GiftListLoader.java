/*
 * Loads the room's gift list into the panel through GiftListProtocol and GiftListCallback.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.PageLoadDelegate;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.GiftListProtocol;

/*package*/ final class GiftListLoader extends PageLoadDelegate {
	
	final GiftStorePanel panel;
	
	public GiftListLoader(GiftStorePanel panel, BaseActivity activity) {
		super(activity, true, false);
		this.panel = panel;
	}

	@Override
	protected final void loadData(boolean isRefresh) {
		// Outside a room nothing is requested: the pending flag is cleared and the load ends with
		// no error code or message.
		if (LiveRoomHelper.notEnteredRoom()) {
            panel.giftLoadPending = false;
            finishLoad(false, null, null);
        } else {
            // isRefresh and the current room id are passed to the request.
            new GiftListProtocol(activity)
                    .requestGiftList(isRefresh, LiveRoomHelper.getRoomInfo().roomId, new GiftListCallback(this));
        }
	}

	@Override
	protected final boolean isDataEmpty() {
		// Empty when the controller holds no gifts.
		return panel.giftController.getGiftCount() <= 0;
	}

}
