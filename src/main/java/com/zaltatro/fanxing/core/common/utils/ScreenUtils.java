/*
 * Static helpers for display size, unit conversion, app version, device id, raw resources, storage
 * state, the soft keyboard and screen flags. Methods that take no Context use the application from
 * AppNavigator.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

import java.io.InputStream;

/**
 * 屏幕与设备信息
 */
public final class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel. Example: 3dp at density 1.5 is
		// 4.5, plus 0.5 is 5.0, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 应用的版本号，读不到时为0
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 设备标识，应用无电话权限，取ANDROID_ID
	 */
	public static String getImei(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Null is mapped to an empty string.
		return id == null ? "" : id;
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	/**
	 * 读出raw资源的全部文字，读不到时为空串
	 */
	public static String readRawResource(Context context, int resId, String charset) {
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(resId);
			// The buffer is sized by available(). The loop fills it and stops early at end of
			// stream, so only the bytes actually read are decoded.
			byte[] buffer = new byte[in.available()];
			int read = 0;
			while (read < buffer.length) {
				int n = in.read(buffer, read, buffer.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(buffer, 0, read, charset);
		} catch (Exception e) {
			// Any failure, including an unknown charset name or a missing resource, returns an
			// empty string.
			return "";
		} finally {
			IoUtils.closeQuietly(in);
		}
	}

	/**
	 * SD卡已挂载可写
	 */
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 收起软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		// Without a focused view there is no window token to pass, so nothing is done.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 离开直播间前恢复屏幕：不再保持常亮
	 */
	public static void resetScreen(Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * 大屏（large及以上）
	 */
	public static boolean isLargeScreen() {
		// Masks screenLayout to its size bits, so LARGE and XLARGE both count.
		int size = AppNavigator.getApplication().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
