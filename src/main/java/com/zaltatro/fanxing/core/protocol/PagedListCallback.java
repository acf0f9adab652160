/*
 * Handles responses shaped as an object holding a count and a list. dispatch stores the count and
 * passes the list text to ListProtocol's onSuccess, and deliverList pairs the list it receives
 * with that count in onPage.
 */
package com.zaltatro.fanxing.core.protocol;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 处理返回的list格式为：{"count":199,"list":[]}
 * 
 *
 * @param <T>
 */
public abstract class PagedListCallback<T extends ProtocolEntity> extends
		ListProtocol<T> {
	private int count = 0;

	@Override
	public final void onSuccess(String data) {
		dispatch(data);
	}

	public abstract void onPage(int count, List<T> list);

	@Override
	public final void deliverList(List<T> list) {
		onPage(count, list);
	}

	@Override
	final void dispatch(String data) {
		if (TextUtils.isEmpty(data)) {
			onFailure(null, "数据异常");
			return;
		}
		if ("{}".equals(data)) {
			// The lenient JSON parser accepts unquoted keys; a missing count reads as 0 and a
			// missing list as an empty string.
			data = "{count:0,list:[]}";
		}
		try {
			JSONObject jo = new JSONObject(data);
			count = jo.optInt("count");
			String list = jo.optString("list");
			super.onSuccess(list);
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(null, "数据异常");
		}
	}
}
