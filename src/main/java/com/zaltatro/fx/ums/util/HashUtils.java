/*
 * Hex-encodes MD5 digests for report signatures and ids.
 */
package com.zaltatro.fx.ums.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class HashUtils {

	/**
	 * 文字（UTF-8）的32位小写MD5
	 */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xf undoes sign extension: byte 0xA3 (-93) gives 'a' then '3'.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
