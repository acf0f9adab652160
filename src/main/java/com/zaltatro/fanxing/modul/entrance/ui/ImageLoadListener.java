/*
 * Image loader callback that hides the given activity's progressBar once a bitmap has loaded.
 */
package com.zaltatro.fanxing.modul.entrance.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zaltatro.fanxing.core.common.imageloader.BitmapLoadCallback;

/**
 * 入口图加载完后隐藏进度条
 */
final class ImageLoadListener extends BitmapLoadCallback {

	final FXEntranceActivity activity;

	ImageLoadListener(FXEntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadComplete(View view, Bitmap bitmap) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
