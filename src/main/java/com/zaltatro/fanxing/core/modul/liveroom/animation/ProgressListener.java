package com.zaltatro.fanxing.core.modul.liveroom.animation;

/**
 * 进度监听接口
 */

public interface ProgressListener {

	/**
	 * 进度变量函数
	 * @param percentage 比例
	 */
	void onProgress(float percentage);
}
