/*
 * Requests the week star introduction from "/cdn/gift/getWeekStarIntro" through executePost, with
 * no body.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

public final class WeekStarIntroProtocol extends BaseProtocol {

	public WeekStarIntroProtocol(Context context) {
		super(context, true, false);
	}

	public final void requestWeekStarIntro(boolean synchronous,
			ResponseCallback callback) {

		// The negation of synchronous is executePost's first argument, and the body is null.
		executePost(!synchronous, "/cdn/gift/getWeekStarIntro", null, callback);
	}

}
