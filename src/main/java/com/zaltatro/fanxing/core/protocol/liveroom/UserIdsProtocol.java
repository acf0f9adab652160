/*
 * Looks up several users at once with a GET built as the getSongNameUrl value plus "?ids=" and a
 * comma-joined id list. JsonResponseHandler parses the reply. setSynchronous decides the path:
 * true sends the request through the inherited executor in an HttpGetRunnable, false calls
 * AppHttpClient.getAsync directly.
 */
package com.zaltatro.fanxing.core.protocol.liveroom;

import android.content.Context;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.http.AppHttpClient;
import com.zaltatro.fanxing.core.protocol.BaseProtocol;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Collection;
import java.util.Iterator;

public final class UserIdsProtocol extends BaseProtocol {

	/**
	 * Written only by setSynchronous and read on each requestUsers call. It starts false.
	 */
	private boolean useExecutor;

	public UserIdsProtocol(Context context) {
		super(context);
	}

	private static String joinIds(Collection<Long> userIds) {
		// A null or empty collection yields "", so the URL ends in "?ids=" and the request is
		// still sent.
		if (userIds == null || userIds.size() == 0) {
			return "";
		}

		StringBuilder sb = new StringBuilder();
		Iterator<Long> ite = userIds.iterator();

		while (true) {
			// next() is safe here because the guard above ensures at least one element. For ids 7
			// and 9 the loop builds "7,9". A null element appends "null".
			Long value = ite.next();
			sb.append(value);

			if (ite.hasNext()) {
				sb.append(",");
			} else {
				break;
			}
		}

		String ids = sb.toString();
		return ids;
	}

	public final void requestUsers(Collection<Long> userIds,
			ResponseCallback callback) {
		String ids = joinIds(userIds);
		// The ids are appended without URL encoding.
		String url = AppNavigator.getDelegate().getUrlConfig().getSongNameUrl() + "?ids=" + ids;

		TextHttpResponseHandler handler = new JsonResponseHandler(this,
				callback);

		if (useExecutor) {
			executor.execute(new HttpGetRunnable(this, url, handler));
		} else {
			AppHttpClient.getAsync(url, handler);
		}
	}

	@Override
	public final void setSynchronous(boolean synchronous) {
		this.useExecutor = synchronous;
	}

}
