/*
 * Shows toasts from a string or a string resource and returns the shown Toast. The two showToast
 * overloads only forward to show, and the warning variant differs only by its long duration.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具，显示短时提示并返回它，调用者可以取消
 */
public final class ToastUtils {

	public static Toast show(Context context, String text) {
		// The application context is used so the toast holds no reference to the activity or other
		// context that was passed in.
		Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public static Toast show(Context context, int resId) {
		// The resource is resolved to text here, so both overloads end in the same string path.
		return show(context, context.getString(resId));
	}

	public static Toast showToast(Context context, String text) {
		return show(context, text);
	}

	public static Toast showToast(Context context, int resId) {
		return show(context, resId);
	}

	/**
	 * 警告提示，显示得长一些
	 */
	public static Toast showWarningToast(Context context, String text) {
		Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.show();
		return toast;
	}
}
