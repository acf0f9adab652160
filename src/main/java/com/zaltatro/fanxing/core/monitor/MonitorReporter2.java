package com.zaltatro.fanxing.core.monitor;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * 流程监控的简便入口：按类型、状态、时延和错误生成一条记录并上报，不关心结果
 */
public final class MonitorReporter2 {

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
