/*
 * Requests week star data for one star from "/cdn/user/getWeekStar" through executePost, with
 * starId as the only body field.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeekStarProtocol extends BaseProtocol {

	public WeekStarProtocol(Context context) {
		super(context, true, false);
	}

	public final void requestWeekStar(boolean synchronous,long starId, ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("starId", starId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The caller's synchronous flag is inverted before it reaches executePost.
		executePost(!synchronous, "/cdn/user/getWeekStar", jsonObject, callback);
	}

}
