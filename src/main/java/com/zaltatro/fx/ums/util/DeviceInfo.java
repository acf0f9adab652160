/*
 * Static helpers that read device identifiers, versions, clock time and connectivity for the
 * reports; the UUID is the only value it stores.
 */
package com.zaltatro.fx.ums.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 上报所用的设备字段
 */
public final class DeviceInfo {

	/**
	 * 设备标识（ANDROID_ID），取不到时为空串
	 */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 应用无电话权限，用户号为空串
	 */
	public static String getImsi(Context context) {
		return "";
	}

	public static String getCurrentTime() {
		// Locale.US keeps the digits ASCII whatever the device language; a new formatter is made
		// per call because SimpleDateFormat instances must not be shared between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 上报时所在的页面（上下文的类名）
	 */
	public static String getEventName(Context context) {
		return context.getClass().getName();
	}

	public static String getMid(Context context) {
		// MD5 hex of the device id, so it changes only when ANDROID_ID does.
		return HashUtils.hash(getDeviceId(context));
	}

	/**
	 * 本机首次生成后保存的UUID
	 */
	public static String getUuid(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("ums_uuid", Context.MODE_PRIVATE);
		String uuid = preferences.getString("uuid", null);
		// Generated once and committed synchronously, so later calls and launches return the same
		// value until app data is cleared.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			preferences.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
