/*
 * Thin wrappers over android.util.Base64.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.util.Base64;

/**
 * 本地配置和首页数据所用的编码（Base64）
 */
public final class CodecUtils {

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	public static String encode(String data) {
		// NO_WRAP keeps the output on one line. getBytes uses the platform default charset.
		return Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
	}
}
