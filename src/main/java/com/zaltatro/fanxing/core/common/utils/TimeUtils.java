/*
 * Formats server timestamps, which count seconds, with a caller-supplied date format.
 */
package com.zaltatro.fanxing.core.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化：服务器的时间以秒为单位
 */
public final class TimeUtils {

	public static String formatTime(SimpleDateFormat format, long seconds) {
		// Date takes milliseconds, so 90 seconds becomes 90000 before formatting.
		return format.format(new Date(seconds * 1000));
	}
}
