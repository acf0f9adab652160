/*
 * Requests the viewer list of the current live room and passes the reply to the caller's callback.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.liveroom.ViewerListProtocol;

/**
 * 取当前直播间的观众列表
 */
public final class ViewerListController {

	public static void requestViewers(BaseActivity activity, ResponseCallback callback) {
		// Room and star ids are read at call time, so the list is for whichever room is current.
		new ViewerListProtocol(activity).requestViewerList(LiveRoomHelper.getRoomId(), LiveRoomHelper.getStarUserId(), callback);
	}
}
