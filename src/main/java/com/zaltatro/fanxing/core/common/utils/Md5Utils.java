/*
 * Hex MD5 digests of byte arrays.
 */
package com.zaltatro.fanxing.core.common.utils;

import java.security.MessageDigest;

public final class Md5Utils {

	/**
	 * 32位小写十六进制MD5，出错时返回null
	 */
	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// Each byte gives two hex digits, high nibble first, and masking with 0xf drops
				// the sign extension of negative bytes. Example: byte -1 (0xff) becomes "ff".
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			// This also covers a null data argument, which makes digest throw.
			return null;
		}
	}

	public static String getMd5(byte[] data) {
		return md5(data);
	}
}
