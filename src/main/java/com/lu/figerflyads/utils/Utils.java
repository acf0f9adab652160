/*
 * Network and stream helpers: open a URL with a fallback address, read a whole stream as UTF-8
 * text, close a stream while swallowing errors, and test for a mainland-China locale. A caller
 * reads with getHttpInputStream, then getInputStreamContent, and closes the stream in a finally
 * with closeInputStream.
 */
package com.lu.figerflyads.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class Utils {

	/**
	 * 打开 url，不成功（连不上或不是 200）时改用备用地址 urlBack
	 */
	public static InputStream getHttpInputStream(String url, String urlBack) throws IOException {
		try {
			HttpURLConnection conn = openConnection(url);
			// Any status but 200, and any IOException on the first address, sends the request on
			// to urlBack.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return conn.getInputStream();
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Failures of the backup are not caught, so its IOException reaches the caller.
		return openConnection(urlBack).getInputStream();
	}

	private static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		conn.setInstanceFollowRedirects(true);
		return conn;
	}

	public static String getInputStreamContent(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4 * 1024];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// Decoding once at the end keeps intact any multi-byte character that straddles two 4 KB
		// reads. The stream is not closed here.
		return out.toString("UTF-8");
	}

	public static void closeInputStream(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isChinaMainlandUser() {
		Locale loc = Locale.getDefault();
		// zh_CN gives true, while zh_TW and en_CN both give false.
		return loc.getLanguage().equals("zh") && loc.getCountry().equals("CN");
	}
}
