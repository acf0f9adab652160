/*
 * Fetches a room's gift list from "/cdn/gift/giftList" through the inherited executePost, using
 * the three-argument superclass constructor.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftListProtocol extends BaseProtocol {

	public GiftListProtocol(Context context) {
		super(context, true, false);
	}

	/**
	 * The negation of synchronous is what reaches executePost as its first argument. roomId is a
	 * boxed int, so putOpt always adds it.
	 */
	public final void requestGiftList(boolean synchronous, int roomId,
			ResponseCallback callback) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("roomId", roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.executePost(!synchronous, "/cdn/gift/giftList", jsonObject,
				callback);
	}
}
