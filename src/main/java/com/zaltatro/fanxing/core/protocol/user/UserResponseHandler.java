/*
 * Turns the account server's text replies into one of two outcomes for the protocol classes:
 * onSucceeded with the data object, or onFailed with an optional error code and message.
 */
package com.zaltatro.fanxing.core.protocol.user;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 账号服务器的应答：status为1时交出data，否则交出error_code与data中的错误信息
 */
abstract class UserResponseHandler extends TextHttpResponseHandler {

	protected abstract void onSucceeded(JSONObject response);

	protected abstract void onFailed(Integer errorNo, String errorMsg);

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String body) {
		JSONObject json;
		try {
			// A body that is not JSON counts as a failure with neither code nor message.
			json = new JSONObject(body);
		} catch (Exception e) {
			onFailed(null, null);
			return;
		}
		// A missing status reads as 0 and takes the failure path.
		if (json.optInt("status") == 1) {
			JSONObject data = json.optJSONObject("data");
			// An absent data object becomes an empty one, so onSucceeded never receives null.
			onSucceeded(data == null ? new JSONObject() : data);
		} else {
			// The code stays null unless error_code is present. The message is the data value as a
			// string, or null when data is absent.
			onFailed(json.has("error_code") ? json.optInt("error_code") : null, json.optString("data", null));
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String body, Throwable t) {
		// HTTP errors and network failures pass neither the status code nor the body on to the
		// subclass.
		onFailed(null, null);
	}
}
