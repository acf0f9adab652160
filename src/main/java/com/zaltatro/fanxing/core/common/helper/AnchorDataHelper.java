/*
 * Looks up the current song names of listed anchors and stores them in one static map shared by
 * all instances, which getSongName reads. update records ids and can request them at once;
 * notifyVisibility controls whether requests are sent and can request every recorded id again.
 * Each reply fills the map and then calls the listener, unless release has been called.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 列表中直播中主播的歌名：向歌名服务查询所给用户的当前歌名，存入共用表后通知列表刷新。
 * 不可见时不查询，变为可见时按要求重新查询。
 */
public final class AnchorDataHelper {

	/**
	 * Entries are never removed, so names stay available to every instance and are overwritten by
	 * later replies.
	 */
	private static final Map<Long, String> songNames = new ConcurrentHashMap<>();

	private final ListDataListener listener;
	private final List<Long> userIds = new ArrayList<>();
	private boolean active = true;
	private boolean released = false;

	public AnchorDataHelper(BaseActivity activity, ListDataListener listener) {
		this.listener = listener;
	}

	public static String getSongName(long userId) {
		return songNames.get(userId);
	}

	/**
	 * 记下这些用户，refresh为true且可见时立即查询
	 */
	public void update(List<Long> ids, boolean refresh) {
		for (Long id : ids) {
			if (!userIds.contains(id)) {
				userIds.add(id);
			}
		}
		if (refresh && active) {
			// Only the ids passed in this call are requested, duplicates included, not the whole
			// recorded list.
			request(new ArrayList<>(ids));
		}
	}

	public void reset() {
		userIds.clear();
	}

	public void notifyVisibility(boolean visible, boolean refresh) {
		active = visible;
		// Hiding only sets the flag; a request already sent still completes and still calls the
		// listener.
		if (visible && refresh && !userIds.isEmpty()) {
			request(new ArrayList<>(userIds));
		}
	}

	public void release() {
		released = true;
		userIds.clear();
	}

	private void request(List<Long> ids) {
		if (ids.isEmpty()) {
			return;
		}
		// For example, ids 5 and 9 give the song name URL followed by ?ids=5,9.
		String url = AppNavigator.getDelegate().getUrlConfig().getSongNameUrl() + "?ids=" + TextUtils.join(",", ids);
		AppHttpClient.getAsync(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				try {
					JSONArray array = new JSONObject(body).getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						// optString returns an empty string rather than null for a missing name,
						// and this matters because ConcurrentHashMap rejects null values.
						songNames.put(item.getLong("userId"), item.optString("songName"));
					}
				} catch (Exception e) {
					// A parse error drops the rest of the reply without notifying the listener,
					// but names stored before the bad item stay in the map.
					return;
				}
				// released only stops the callback; the map has already been updated.
				if (!released) {
					listener.onDataChanged();
				}
			}

			// Failures are ignored; the next update or visibility change with refresh set sends
			// the request again.
			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable t) {
			}
		});
	}
}
