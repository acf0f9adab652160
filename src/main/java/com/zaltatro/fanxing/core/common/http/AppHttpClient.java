package com.zaltatro.fanxing.core.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;

/**
 * 共用的http客户端：send与getWithQuery在调用线程上同步发送，结果交给handler
 */
public final class AppHttpClient {

	private static final SyncHttpClient client = new SyncHttpClient();
	private static final AsyncHttpClient asyncClient = new AsyncHttpClient();

	static {
		client.setTimeout(15000);
		asyncClient.setTimeout(15000);
	}

	/**
	 * 以表单方式post参数
	 */
	public static void send(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(url, params, handler);
	}

	/**
	 * GET一个已带查询串的地址
	 */
	public static void getWithQuery(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/**
	 * 在客户端自己的线程池里GET
	 */
	public static void getAsync(String url, AsyncHttpResponseHandler handler) {
		asyncClient.get(url, handler);
	}

	/**
	 * 在客户端自己的线程池里post一个请求体
	 */
	public static void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
		asyncClient.post(context, url, entity, contentType, handler);
	}
}
