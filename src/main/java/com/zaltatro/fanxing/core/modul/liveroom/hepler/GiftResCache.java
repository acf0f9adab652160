/*
 * Holds the gift resources for the whole process in one instance. The instance is created lazily
 * under a class lock and starts a cache-allowed request as soon as it is built. GiftListCallback
 * fills giftsById and giftList and clears loading; both containers stay null until the first
 * delivery.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.Context;
import android.util.SparseArray;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftResInfoEntity;
import com.zaltatro.fanxing.core.protocol.liveroom.GiftResProtocol;

import java.util.List;

public class GiftResCache {
	private static GiftResCache instance = null;
	SparseArray<GiftResInfoEntity> giftsById = null;
	List<GiftResInfoEntity> giftList = null;
	private Context context = null;
	boolean loading = false;

	private GiftResCache(final Context applicationContext) {
		this.context = applicationContext;
		requestGifts(false);
	}

	public static GiftResCache getInstance(final Context context) {
		synchronized (GiftResCache.class) {
			if (instance == null) {
				// Keeping the application context avoids holding on to the calling activity.
				instance = new GiftResCache(context.getApplicationContext());
			}

			return instance;
		}
	}

	public final void requestGifts(final boolean isIgnoreCache) {
		// loading is set before each request and cleared only by the callback's onFinish.
		loading = true;
		new GiftResProtocol(context).requestGiftRes(isIgnoreCache, new GiftListCallback(this));
	}
}
