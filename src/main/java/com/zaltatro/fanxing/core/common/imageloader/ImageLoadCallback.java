/*
 * Merges ImageLoadListener's two outcomes into one method: success passes the view and bitmap, and
 * failure passes null for both, so implementers check the bitmap.
 */
package com.zaltatro.fanxing.core.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 只关心结果图片的加载回调：失败时图片为null
 */
public abstract class ImageLoadCallback implements ImageLoadListener {

	public abstract void onBitmapLoaded(View view, Bitmap bitmap);

	@Override
	public void onLoadComplete(View view, Bitmap bitmap) {
		onBitmapLoaded(view, bitmap);
	}

	@Override
	public void onLoadFailed() {
		onBitmapLoaded(null, null);
	}
}
