package com.zaltatro.fanxing.core.modul.liveroom.controller;

import android.content.Context;

import com.zaltatro.fanxing.core.modul.liveroom.event.StarRefreshEvent;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;
import com.zaltatro.fanxing.core.protocol.liveroom.ViewerNumCountProtocol;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 刷新当前房间的观众人数，取到后发出StarRefreshEvent
 */
public final class AudienceRefresher {

	public static void refresh(Context context) {
		if (LiveRoomHelper.isRoomInfoEmpty()) {
			return;
		}
		final int roomId = LiveRoomHelper.getRoomId();
		new ViewerNumCountProtocol(context).requestViewerCount(roomId, LiveRoomHelper.getStarUserId(), new JsonObjectCallback() {
			@Override
			public void onObject(JSONObject json) {
				if (LiveRoomHelper.getRoomId() == roomId) {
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
		});
	}
}
