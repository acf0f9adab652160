/*
 * Builds a query string from a map.
 */
package com.zaltatro.fanxing.core.common.utils;

import java.net.URLEncoder;
import java.util.Map;

public final class ParamUtils {

	/**
	 * 按Map的顺序拼成 key=value&key=value，encode为true时值做URL编码
	 */
	public static String joinParams(boolean encode, Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// Order follows the map's iteration order, so pass a LinkedHashMap when order matters.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			String value = entry.getValue();
			if (encode) {
				try {
					// Keys are appended unencoded, and if encoding fails the raw value is kept.
					value = URLEncoder.encode(value, "UTF-8");
				} catch (Exception e) {
				}
			}
			sb.append(entry.getKey()).append('=').append(value);
		}
		return sb.toString();
	}
}
