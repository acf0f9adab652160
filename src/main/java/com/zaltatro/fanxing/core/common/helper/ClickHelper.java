/*
 * Click throttle shared by all callers in the process; all three methods run the same synchronized
 * check.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.os.SystemClock;

/**
 * 防止快速重复点击：距上次允许的点击不足500毫秒时拒绝
 */
public final class ClickHelper {

	private static long lastClickTime;

	public static synchronized boolean isClickAllowed() {
		long now = SystemClock.elapsedRealtime();
		// For example, a click allowed at 1000 ms makes a click at 1400 refused, and a refused
		// click does not reset the timer, so a click at 1500 is allowed; a value of 0 means no
		// click has been allowed yet.
		if (lastClickTime != 0 && now - lastClickTime < 500) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	public static boolean canClick() {
		return isClickAllowed();
	}

	public static boolean isAllowed() {
		return isClickAllowed();
	}
}
