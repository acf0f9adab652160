package com.zaltatro.fanxing.core.protocol.liveroom;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Turns a text HTTP response into a ResponseCallback result. It strips an optional JSONP wrapper,
 * parses JSON and reports success only when "status" is 1, passing on "data". Every other outcome
 * goes through notifyFailure, which calls onFailure with two null arguments.
 */
final class JsonResponseHandler extends TextHttpResponseHandler {
	final UserIdsProtocol owner;
	final ResponseCallback callback;

	JsonResponseHandler(UserIdsProtocol owner, ResponseCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	/**
	 * A null callback is allowed; the failure is then dropped without notice.
	 */
	private void notifyFailure() {
		if (callback != null) {
			callback.onFailure(null, null);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] header, String responseBody,
			Throwable error) {
		notifyFailure();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] header, String responseBody) {
		// An empty or null body, or HTTP 204 No Content, counts as failure even though the
		// transport succeeded.
		if (TextUtils.isEmpty(responseBody) || statusCode == 204) {
			notifyFailure();
			return;
		}

		try {
			String jsonBody = responseBody;
			// Strip a JSONP wrapper of the form prefix(...)
			final String prefix = "jsonCallBack";
			if (responseBody.startsWith(prefix)) {
				// Skips the prefix and the one character after it, and drops the last character.
				// For example, jsonCallBack({"status":1}) becomes {"status":1}.
				jsonBody = responseBody.substring(prefix.length() + 1,
						responseBody.length() - 1);
			}

			JSONObject jsonObject = new JSONObject(jsonBody);
			// A missing or non-numeric "status", or malformed JSON, throws into the catch below
			// and ends in failure.
			int status = jsonObject.getInt("status");
			if (status == 1) {
				// getString throws if "data" is absent, which also ends in failure.
				String response = jsonObject.getString("data");

				if (callback != null) {
					callback.onSuccess(response);
				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached when the status is not 1 or an exception was caught.
		notifyFailure();
	}
}
