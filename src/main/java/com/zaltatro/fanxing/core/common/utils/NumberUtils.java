package com.zaltatro.fanxing.core.common.utils;

public final class NumberUtils {

	/**
	 * 解析整数，空串或非数字返回0
	 */
	public static int parseInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
