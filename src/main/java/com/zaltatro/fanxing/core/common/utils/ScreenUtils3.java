package com.zaltatro.fanxing.core.common.utils;

import android.content.res.Configuration;
import android.os.Build;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

/**
 * 屏幕尺寸
 */
public final class ScreenUtils3 {

	/**
	 * 大屏（large及以上）
	 */
	public static boolean isLargeScreen() {
		int size = AppNavigator.getApplication().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
