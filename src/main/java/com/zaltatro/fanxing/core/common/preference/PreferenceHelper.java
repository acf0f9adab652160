/*
 * Reads and writes booleans in the application's default SharedPreferences; putBoolean uses apply,
 * so the value is in memory at once and reaches disk asynchronously.
 */
package com.zaltatro.fanxing.core.common.preference;

import android.preference.PreferenceManager;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

/**
 * 应用的默认偏好设置中的开关
 */
public final class PreferenceHelper {

	public static boolean getBoolean(String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(AppNavigator.getApplication()).getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(AppNavigator.getApplication()).edit().putBoolean(key, value).apply();
	}
}
