/*
 * Form-encodes a parameter map and posts it, reporting only success or failure.
 */
package com.zaltatro.fx.ums.util;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 在调用线程上以表单方式post上报数据，返回是否得到200
 */
public final class HttpPoster {

	public static boolean post(String url, Map<String, String> params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Keys and values are URL-encoded in map order; a null value is sent as the text
				// null, and {a: "x y", b: "1"} becomes a=x+y&b=1.
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each wait at most 15 seconds.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return connection.getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
