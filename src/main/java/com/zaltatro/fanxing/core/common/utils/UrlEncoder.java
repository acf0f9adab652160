/*
 * URL-encodes a value as UTF-8 for use in query strings.
 */
package com.zaltatro.fanxing.core.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {

	/**
	 * UTF-8的URL编码
	 */
	public static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Falls back to the unencoded value if the charset is reported as unsupported.
			return value;
		}
	}
}
