/*
 * Requests the viewer count for a room from "/cdn/room/viewer_num_count" through postAsync. Unlike
 * the other room requests, it hands the result to a JsonObjectCallback.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewerNumCountProtocol extends BaseProtocol {

	public ViewerNumCountProtocol(Context context) {
		super(context);
	}

	public final void requestViewerCount(int roomId, long starId,
			JsonObjectCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			// A caught JSONException is printed and the request is still sent.
			jsonObject.put("roomId", roomId);
			jsonObject.put("starId", starId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.postAsync("/cdn/room/viewer_num_count", jsonObject,
				callback);
	}
}
