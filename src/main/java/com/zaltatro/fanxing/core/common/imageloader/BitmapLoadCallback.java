/*
 * Callback that ImageLoader.displayImage runs after a loaded bitmap has been set on its view.
 */
package com.zaltatro.fanxing.core.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载完成后回调，在主线程
 */
public abstract class BitmapLoadCallback {

	public abstract void onLoadComplete(View view, Bitmap bitmap);
}
