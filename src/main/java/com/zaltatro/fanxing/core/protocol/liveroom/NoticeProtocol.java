/*
 * Posts a notice action for a batch of users to "/focus/doNotice". The ids are flattened into one
 * comma-separated string, with "action" taken from the caller and "type" fixed at 1.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeProtocol extends BaseProtocol {

	public NoticeProtocol(Context context) {
		super(context);
	}

	public final void sendNotice(List<Long> userIds, int attended,
			ResponseCallback callback) {
		// On a null or empty list the method returns without posting, so the callback is never
		// called. The guard also keeps joinIds away from an empty builder, where substring(0, -1)
		// would throw.
		if (userIds == null || userIds.size() == 0) {
			return;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userIds", joinIds(userIds));
			jsonObject.put("action", attended);
			jsonObject.put("type", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.post("/focus/doNotice", jsonObject, callback);
	}

	// Joins the ids with commas, dropping the trailing separator.
	private static String joinIds(List<Long> userIds) {
		StringBuilder stringBuilder = new StringBuilder();
		for (Long id : userIds) {
			// A null element makes longValue throw a NullPointerException. For ids 3 and 5 the
			// builder holds "3,5,", and cutting the last character gives "3,5".
			stringBuilder.append(id.longValue());
			stringBuilder.append(",");
		}
		int length = stringBuilder.length() - 1;
		String ids = stringBuilder.substring(0, length);
		return ids;
	}

}
