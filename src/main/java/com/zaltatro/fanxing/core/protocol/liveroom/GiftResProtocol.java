/*
 * Requests gift resources from "/cdn/gift/mGiftRes" through executePost, with no body.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

public final class GiftResProtocol extends BaseProtocol {

	public GiftResProtocol(Context context) {
		super(context, true, false);
	}

	/**
	 * Passes null as the body and the negation of synchronous as executePost's first argument.
	 */
	public final void requestGiftRes(boolean synchronous,
			ResponseCallback callback) {
		super.executePost(!synchronous, "/cdn/gift/mGiftRes", null, callback);
	}
}
