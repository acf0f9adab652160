/*
 * Pages through the current user's follow list for a screen, keeping the paging state that its two
 * callbacks update. refresh restarts at page 1 through FollowListCallback, and loadNextPage
 * requests pageIndex through FollowListToastCallback. The loading flag stops a second request
 * while one is in flight.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.os.Handler;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.protocol.me.FollowListProtocol;

public final class FollowListHelper {

	BaseActivity activity;
	Handler handler;
	/**
	 * The next page to request; the callbacks advance it after each full page, and refresh resets
	 * it to 1.
	 */
	int pageIndex = 1;
	int pageSize = 50;
	boolean hasMore = true;
	boolean loading = false;

	public FollowListHelper(BaseActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public final void loadNextPage() {
		// Instead of requesting, it sends message 3 when paging has ended or a request is in
		// flight, so the caller can stop its load-more indicator.
		if (!hasMore || loading) {
			HandlerUtils.sendMessage(handler, 3);
			return;
		}
		loading = true;
		FollowListProtocol protocol = new FollowListProtocol(activity);
		protocol.getFollowList(pageIndex, pageSize, new FollowListToastCallback(this));
	}

	public final void refresh() {
		// Unlike loadNextPage, a refresh during a request returns without any message.
		if (loading)
			return;
		// hasMore is not reset here; the first page's onPage recomputes it.
		loading = true;
		pageIndex = 1;
		FollowListProtocol protocol = new FollowListProtocol(activity);
		protocol.getFollowList(pageIndex, pageSize, new FollowListCallback(this));
	}
}
