/*
 * Wraps a snapshot callback so that, when a bitmap or null arrives, the player's pending capture
 * and in-progress flag are cleared before the caller is told.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Bitmap;

final class BitmapCallbackWrapper implements BitmapCallback {

	final LiveRoomPlayer outer;
	final BitmapCallback callback;
	
	BitmapCallbackWrapper(LiveRoomPlayer outer, BitmapCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}
	@Override
	public void onCaptured(Bitmap bm) {
		outer.pendingCallback = null;
		outer.captureInProgress = false;
		if(callback != null) {
			callback.onCaptured(bm);
		}
	}

}
