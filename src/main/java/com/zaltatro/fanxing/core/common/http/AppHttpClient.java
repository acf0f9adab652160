/*
 * Creates a new client for every request with a 15000 ms timeout. send and getWithQuery use
 * SyncHttpClient and block the calling thread until the handler has run, while getAsync and post
 * return at once and give the result to the handler later.
 */
package com.zaltatro.fanxing.core.common.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.HttpEntity;

/**
 * 共用的http客户端：send与getWithQuery在调用线程上同步发送，结果交给handler；每个请求用自己的
 * 客户端：一个客户端的所有请求共用一个上下文，几个线程同时发送时会读到别的请求已释放的连接
 */
public final class AppHttpClient {

	/**
	 * Generic so that the chained call keeps the concrete client type.
	 */
	private static <T extends AsyncHttpClient> T withTimeout(T client) {
		client.setTimeout(15000);
		return client;
	}

	/**
	 * 以表单方式post参数
	 */
	public static void send(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		withTimeout(new SyncHttpClient()).post(url, params, handler);
	}

	/**
	 * GET一个已带查询串的地址
	 */
	public static void getWithQuery(String url, AsyncHttpResponseHandler handler) {
		// Performs the network call on the calling thread, so it must not run on the main thread.
		withTimeout(new SyncHttpClient()).get(url, handler);
	}

	/**
	 * 在客户端自己的线程池里GET
	 */
	public static void getAsync(String url, AsyncHttpResponseHandler handler) {
		withTimeout(new AsyncHttpClient()).get(url, handler);
	}

	/**
	 * 在客户端自己的线程池里post一个请求体
	 */
	public static void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
		withTimeout(new AsyncHttpClient()).post(context, url, entity, contentType, handler);
	}
}
