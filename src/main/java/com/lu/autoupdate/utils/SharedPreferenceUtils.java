/*
 * Reads and writes booleans and longs in the app-private preferences file named "pref". Each save
 * uses commit, which writes synchronously and blocks the calling thread until the write is done.
 */
package com.lu.autoupdate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 升级提示时间等的本地保存
 */
public class SharedPreferenceUtils {

	private static SharedPreferences getPref(Context context) {
		// Each call looks the file up by name; the platform returns the same instance for a given
		// name within one process.
		return context.getSharedPreferences("pref", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPref(context).getBoolean(key, defValue);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		// commit returns whether the write succeeded, but the result is dropped here.
		getPref(context).edit().putBoolean(key, value).commit();
	}

	public static long getLong(Context context, String key, long defValue) {
		return getPref(context).getLong(key, defValue);
	}

	public static void saveLong(Context context, String key, long value) {
		getPref(context).edit().putLong(key, value).commit();
	}
}
