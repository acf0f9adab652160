/*
 * Fetches the week recommendation by posting to /cdn/room/weekRecommend with no parameters. The
 * caller's ResponseCallback receives the reply.
 */
package com.zaltatro.fanxing.core.protocol.search;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

/**
 * 本周推荐
 */
public final class WeekRecommendProtocol extends BaseProtocol {

	public WeekRecommendProtocol(final Context context) {
		super(context);
	}

	/**
	 * @param callback 请求本周推荐的回调
	 */
	public final void requestWeekRecommend(final ResponseCallback callback) {
		super.postAsync("/cdn/room/weekRecommend", null, callback);
	}
}
