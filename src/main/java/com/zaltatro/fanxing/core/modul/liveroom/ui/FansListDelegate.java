/*
 * Gives FansListPanel its auto-refreshing page: each refresh requests the current room's fans list
 * with a FansListCallback, which fills the panel's adapter. A closed room is reported as a failure
 * with no request made.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomFansListProtocol;

/**
 * 粉丝团用户列表委托类，仅供FansListPanel使用
 */
final class FansListDelegate extends AutoRefreshPage {
	final FansListPanel owner;
	
	public FansListDelegate(FansListPanel _owner, BaseActivity activity) {
		super(activity, true, true);
		owner = _owner;
	}
	
	@Override
	protected final void requestData(boolean isPullDown) {
		// A page that is not attached requests nothing.
		if(false == attached){
			return;
		}
		if(LiveRoomHelper.isRoomClosed()){
			// A closed room is reported as a non-cache failure with no code or message.
			onLoadFailure(false, null, null);
			return;
		}
		long roomId = LiveRoomHelper.getRoomId();
		RoomFansListProtocol protocol = new RoomFansListProtocol(activity);
		protocol.requestFansList(isPullDown, roomId, 0, new FansListCallback(this));
	}

	@Override
	protected final boolean isDataEmpty() {
		// A missing adapter counts as empty, as does one with no rows.
		return owner.fansAdapter == null || owner.fansAdapter.getCount() == 0;
	}
}
