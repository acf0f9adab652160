/*
 * Handles a next-page response started by FollowListHelper.loadNextPage. It works like
 * FollowListCallback, clearing loading and updating the paging state, but also shows toasts on
 * errors. Pages are sent as handler message 2 so the screen can append them.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import java.util.List;

final class FollowListToastCallback extends PagedListCallback<FollowInfo> {

	final FollowListHelper helper;

	FollowListToastCallback(FollowListHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onNoNetwork() {
		this.helper.loading = false;
		ToastUtils.showToast(this.helper.activity, "网络好像有问题");
		HandlerUtils.sendMessage(this.helper.handler, 3);
	}

	@Override
	public final void onPage(int page, List<FollowInfo> list) {
		this.helper.loading = false;
		// Same rule as the refresh callback: a page of at least pageSize, 50, items leaves paging
		// open and advances pageIndex.
		this.helper.hasMore = (list != null && list.size() >= this.helper.pageSize);
		if (this.helper.hasMore) ++this.helper.pageIndex;
		HandlerUtils.sendMessage(this.helper.handler, 2, list);
	}

	@Override
	public final void onFailure(Integer code, String message) {
		this.helper.loading = false;
		ToastUtils.showToast(this.helper.activity, message);
		// The code and message go out as the message's arg1 and object; arg2 is always 0.
		HandlerUtils.sendMessage(this.helper.handler, 4, code.intValue(), 0, message);
	}
	
}
