package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Bitmap;

/**
 * 截屏回调，播放区域顶层容器中的播放画面
 */
public interface BitmapCallback{

	/**
	 * 截图完成时回调，无法截图时为 null
	 */
	public void onCaptured(Bitmap bm);
}
