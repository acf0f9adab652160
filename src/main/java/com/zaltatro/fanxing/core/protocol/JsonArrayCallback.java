/*
 * Parses the success data as a JSON array and passes it to onArray. Null, empty or non-array text
 * becomes onFailure with a null code on the same thread instead.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * {@link ResponseCallback#onSuccess(String)}中的String提示为json数组格式的回调
 * 
 *
 */
public abstract class JsonArrayCallback extends ResponseCallback {

	@Override
	public final void onSuccess(String data) {
		if (TextUtils.isEmpty(data)) {
			onFailure(null, "数据异常");
		} else {
			try {
				onArray(new JSONArray(data));
			} catch (JSONException e) {
				e.printStackTrace();
				onFailure(null, e.getMessage());
			}
		}
	}

	/**
	 * 成功，{@link JSONArray}方式的回调
	 * 
	 * @param array
	 */
	public abstract void onArray(JSONArray array);
}
