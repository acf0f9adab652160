/*
 * Receives the raw HTTP response for one request, turns it into success or failure for a
 * ResponseCallback, and writes non-empty data to the disk cache when it was given a cache key.
 * Each callback goes through a Runnable that runs on the current thread when synchronous is set,
 * or is posted to BaseProtocol's main handler otherwise. Posted success or failure tasks therefore
 * reach the callback before the posted onFinish.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.helper.ErrorHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpResponseException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

final class ProtocolResponseHandler extends TextHttpResponseHandler {
	ResponseCallback callback;
	private String cacheKey;// 缓存的key
	private boolean synchronous;
	private String action;// 请求的接口路径

	public ProtocolResponseHandler(String cacheKey, boolean synchronous, String action, ResponseCallback callback) {

		// Synchronous mode makes the library call these methods on the thread handling the
		// response instead of through a Looper; the synchronous field then decides whether to move
		// to the main thread.
		setUseSynchronousMode(true);
		this.cacheKey = cacheKey;
		this.synchronous = synchronous;
		this.action = action;
		this.callback = callback;
	}

	private void notifyFailure(Integer code, String msg, Throwable t) {
		if (callback != null) {
			Runnable runnable = new ErrorCallbackTask(this, code, msg, t);
			if (synchronous) {
				runnable.run();
			} else {
				BaseProtocol.postToMain(runnable);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String body, Throwable t) {
		String errorMsg = "";
		if (t != null) {
			// Only the message depends on the exception type; the code passed on is always null,
			// and an unknown or missing throwable gives an empty message.
			if (t instanceof ConnectTimeoutException || t instanceof SocketTimeoutException) {
				errorMsg = "请求超时";
			} else if (t instanceof HttpResponseException) {
				errorMsg = "连接服务器失败,请稍候再试";
			} else if (t instanceof HttpHostConnectException) {
				errorMsg = "连接服务器失败,请稍候再试";
			} else if (t instanceof UnknownHostException) {
				errorMsg = "连接服务器失败,请稍候再试";
			} else {
				errorMsg = "";
			}
		}
		notifyFailure(null, errorMsg, t);
	}

	@Override
	public final void onFinish() {
		if (callback != null) {
			Runnable runnable = new FinishCallbackTask(this);
			if (synchronous) {
				runnable.run();
			} else {
				BaseProtocol.postToMain(runnable);
			}
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String body) {

		try {
			// HTTP 204 has no body to parse, so it is reported as a failure with an empty message.
			if (statusCode == HttpStatus.SC_NO_CONTENT) {
				notifyFailure(null, "", null);
			} else {
				try {
					JSONObject json = new JSONObject(body);
					// A missing code reads as 0 and is treated as success.
					int code = json.optInt("code");
					if (code != 0) {
						String msg = json.optString("msg");
						// For codes 7, 1100005 and 1100107 to 1100110 the message goes to
						// ErrorHelper and the callback gets a null message, but it still receives
						// the code.
						if (code == 7) {
							ErrorHelper.handleCode7(msg);
							msg = null;
						} else if (code == 1100005) {
							ErrorHelper.handleCode1100005(msg);
							msg = null;
						} else if (code == 1100107 || code == 1100109
								|| code == 1100108 || code == 1100110) {
							ErrorHelper.handleCode1100107(msg);
							msg = null;
						}
						notifyFailure(code, msg, null);
						return;
					}
					String data = json.optString("data");
					// Without a numeric times field, the device's current time is used.
					long serverTime = json.optLong("times",
							System.currentTimeMillis());
					// Empty data, "{}", "[]" and this exact empty paged-list text are not cached,
					// so a later cache read reports a miss instead of returning empty data.
					if (!TextUtils.isEmpty(cacheKey) && !TextUtils.isEmpty(data)
							&& !"{}".equals(data) && !"[]".equals(data)
							&& !"{\"count\":0,\"list\":[]}".equals(data)) {
						BaseProtocol.putCache(cacheKey, data);
					}
					if (callback != null) {
						Runnable runnable = new SuccessCallbackTask(this, data, serverTime);
						if (synchronous) {
							runnable.run();
						} else {
							BaseProtocol.postToMain(runnable);
						}
					}
				} catch (JSONException e) {
					notifyFailure(null, e.getMessage(), e);
				}
			}
		} catch (java.lang.OutOfMemoryError e) {
			// Running out of memory while parsing is reported as a failure carrying that error,
			// and a garbage collection is then requested.
			notifyFailure(null, e.getMessage(), e);
			System.gc();
		}
	}
}
