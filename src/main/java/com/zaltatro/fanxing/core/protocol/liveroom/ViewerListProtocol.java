/*
 * Requests a room's viewer list from "/cdn/room/viewer_list" by sending roomId and starId through
 * the inherited postAsync.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewerListProtocol extends BaseProtocol {

	public ViewerListProtocol(Context context) {
		super(context);
	}

	public final void requestViewerList(int roomId, long starId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A caught JSONException is printed, and postAsync still runs with the keys already
			// set.
			jsonObject.put("roomId", roomId);
			jsonObject.put("starId", starId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.postAsync("/cdn/room/viewer_list", jsonObject,
				callback);
	}
}
