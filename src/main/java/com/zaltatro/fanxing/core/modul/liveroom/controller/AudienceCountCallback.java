/*
 * Stores the audience count returned for a room and posts StarRefreshEvent on the default EventBus
 * so listeners can redraw.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

import com.zaltatro.fanxing.core.modul.liveroom.event.StarRefreshEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 观众人数取到后记入房间信息；已换了房间时丢弃
 */
final class AudienceCountCallback extends JsonObjectCallback {

	/**
	 * The room the request was made for, captured when it was sent.
	 */
	final int roomId;

	AudienceCountCallback(int roomId) {
		this.roomId = roomId;
	}

	@Override
	public void onObject(JSONObject json) {
		// A reply for a room that is no longer current is dropped.
		if (LiveRoomHelper.getRoomId() == roomId) {
			// A reply without "count" keeps the current audience count.
			LiveRoomHelper.getRoomInfo().viewerNum = json.optInt("count", LiveRoomHelper.getAudienceCount());
			EventBus.getDefault().post(new StarRefreshEvent());
		}
	}

	@Override
	public void onNoNetwork() {
	}

	@Override
	public void onFailure(Integer code, String message) {
	}
}
