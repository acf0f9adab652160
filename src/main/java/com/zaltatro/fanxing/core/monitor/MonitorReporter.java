/*
 * Turns a MonitorEntity into query parameters and sends them to the monitoring endpoint as an
 * asynchronous GET through AppHttpClient. The static entry point builds the entity itself and
 * passes a handler whose success and failure methods do nothing, so its callers get no result.
 */
package com.zaltatro.fanxing.core.monitor;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 
 * 流程监控数据上报类
 * 
 */
public final class MonitorReporter {

	// 上报接口
	private static final String REPORT_URL = "http://monitor.example/public.html";

	private static void putParam(RequestParams requestParams, String key,
			Object value) {
		// Drops null values, empty strings and empty keys. A numeric 0 becomes "0" and is still
		// sent, so every int field always appears in the request.
		String str = value != null ? String.valueOf(value) : null;
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(str)) {
			requestParams.put(key, str);
		}
	}

	/**
	 * 上报数据
	 * 
	 * @param info
	 *            上报信息
	 * @param response
	 *            回调
	 */
	public final void report(MonitorEntity info, AsyncHttpResponseHandler response) {
		RequestParams params = new RequestParams();
		putParam(params, "Type", info.getType());
		putParam(params, "state", info.getState());
		putParam(params, "ver", info.getVer());
		putParam(params, "net", info.getNet());
		putParam(params, "OS", info.getOS());
		putParam(params, "md5", info.getMd5());
		putParam(params, "kgsign", info.getKgsign());
		putParam(params, "error", info.getError());
		putParam(params, "fs", info.getFs());
		putParam(params, "uid", info.getUid());
		putParam(params, "Imei", info.getImei());
		putParam(params, "Delay", info.getDelay());
		putParam(params, "ChannelID", info.getChannelID());
		// The parameters go in the URL query, taken from the text form of RequestParams, not in a
		// request body.
		AppHttpClient.getAsync(REPORT_URL + "?" + params.toString() , response);
	}

	/**
	 * 流程监控的简便入口：按类型、状态、时延和错误生成一条记录并上报，不关心结果
	 */
	public static void report(int type, int state, long delay, Integer errCode, String errReason) {
		new MonitorReporter().report(new MonitorEntity(type, state, delay, errCode, errReason),
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String body) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String body, Throwable t) {
					}
				});
	}

}
