/*
 * Base image-load listener tied to a PhotoFullScreenFragment; subclasses handle a successful load,
 * and onLoadFailed does nothing unless a subclass overrides it.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import com.zaltatro.fanxing.core.common.imageloader.ImageLoadListener;

/**
 * 全屏页一页的图片加载结果；加载失败时默认不做什么
 */
abstract class FragmentImageCallback implements ImageLoadListener {

	final PhotoFullScreenFragment owner;

	FragmentImageCallback(PhotoFullScreenFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadFailed() {
	}
}
