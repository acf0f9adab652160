/*
 * Result of ImageLoader.loadImage, which always passes null for the view.
 */
package com.zaltatro.fanxing.core.common.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载结果，在主线程
 */
public interface ImageLoadListener {

	void onLoadComplete(View view, Bitmap bitmap);

	void onLoadFailed();
}
