/*
 * Parses the success data as a JSON object and passes it to onObject. Null or empty data fails
 * with "数据异常", and text that cannot be parsed fails with the parser's message, both through
 * onFailure with a null code.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link ResponseCallback#onSuccess(String)}中的String提示为json格式的回调
 * 
 *
 */
public abstract class JsonObjectCallback extends ResponseCallback {

	@Override
	public final void onSuccess(String data) {
		if (TextUtils.isEmpty(data)) {
			onFailure(null, "数据异常");
		} else {
			try {
				onObject(new JSONObject(data));
			} catch (JSONException e) {
				e.printStackTrace();
				onFailure(null, e.getMessage());
			}
		}
	}

	/**
	 * 成功，{@link JSONObject}方式的回调
	 * 
	 * @param json
	 */
	public abstract void onObject(JSONObject json);
}
