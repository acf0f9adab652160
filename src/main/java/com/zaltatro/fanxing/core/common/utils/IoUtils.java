/*
 * Stream helpers: quiet close, full copy and read-to-string.
 */
package com.zaltatro.fanxing.core.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

	public static void close(Closeable closeable) {
		// Same as closeQuietly.
		closeQuietly(closeable);
	}

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				// An IOException from close is swallowed; other exceptions still propagate.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 把in的全部内容写入out
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int n;
		// Reads until end of stream and writes only the n bytes each read returns. Neither stream
		// is closed here.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	/**
	 * 读出流中全部文字（UTF-8），出错时返回已读到的部分
	 */
	public static String readString(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// The error is only logged; bytes read before it are still decoded below. The input
			// stream is left open.
			e.printStackTrace();
		}
		// A multi-byte character cut off by an error decodes to replacement characters.
		return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
	}
}
