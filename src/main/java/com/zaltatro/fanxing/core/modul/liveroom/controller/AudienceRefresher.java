/*
 * Asks the server for the current room's audience count, and AudienceCountCallback stores it when
 * it returns.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.liveroom.ViewerNumCountProtocol;

/**
 * 刷新当前房间的观众人数，取到后AudienceCountCallback发出StarRefreshEvent
 */
public final class AudienceRefresher {

	public static void refresh(Context context) {
		// Nothing is sent while no room info is loaded.
		if (LiveRoomHelper.isRoomInfoEmpty()) {
			return;
		}
		// The room id is read once so the callback can check that the room is still the same.
		int roomId = LiveRoomHelper.getRoomId();
		new ViewerNumCountProtocol(context).requestViewerCount(roomId, LiveRoomHelper.getStarUserId(), new AudienceCountCallback(roomId));
	}
}
