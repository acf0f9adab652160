package com.zaltatro.fanxing.core.common.base;

import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.core.common.imageloader.ImageLoader;

/**
 * 直播模块所有Activity的基类
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 本Activity，供内部类和Presenter当作上下文使用
	 */
	public final BaseActivity currentActivity = this;

	public static ImageLoader getImageLoader() {
		return AppNavigator.getOrCreateImageLoader();
	}
}
