/*
 * Formatting and lenient parsing of numbers.
 */
package com.zaltatro.fanxing.core.common.utils;

import java.text.DecimalFormat;

public final class NumberUtils {

	/**
	 * 数额的显示：整数不带小数，其余至多两位小数
	 */
	public static String formatNumber(double value) {
		// Example: 3.0 gives "3", 2.5 gives "2.5", and 1.239 gives "1.24".
		return new DecimalFormat("0.##").format(value);
	}

	/**
	 * 解析整数，空串或非数字返回0
	 */
	public static int parseInt(String value) {
		try {
			// Surrounding spaces are trimmed. Null, overflow or any non-digit text falls into the
			// catch and gives 0.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 解析长整数，空串或非数字返回0
	 */
	public static long parseLong(String value) {
		try {
			// Same rules as parseInt, over the long range.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
