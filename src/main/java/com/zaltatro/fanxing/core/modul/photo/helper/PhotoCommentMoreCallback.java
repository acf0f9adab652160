/*
 * Handles responses for later comment pages requested by PhotoCommentHelper.loadNextPage. Like the
 * first-page callback it clears loading and updates hasMore and pageIndex. It differs in three
 * ways: it delivers the list as message 3, shows errors as toasts after message 4, and posts no
 * event.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import java.util.List;

final class PhotoCommentMoreCallback extends PagedListCallback<PhotoCommentInfo> {
	final PhotoCommentHelper owner;
	
	PhotoCommentMoreCallback(PhotoCommentHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onNoNetwork() {
		owner.loading = false;
		HandlerUtils.sendMessage(owner.handler, 4);
		ToastUtils.show(owner.activity, "网络好像有问题");
	}

	@Override
	public final void onPage(int page, List<PhotoCommentInfo> comments) {
		owner.loading = false;
		// A short page or a null list ends paging, and pageIndex only moves past pages that came
		// back full.
		owner.hasMore = (comments != null && comments.size() >= owner.pageSize);
		if (owner.hasMore) {
			owner.pageIndex++;
		}
		HandlerUtils.sendMessage(owner.handler, 3, comments);
	}

	@Override
	public final void onFailure(Integer errorCode, String errorString) {
		owner.loading = false;
		HandlerUtils.sendMessage(owner.handler, 4);
		ToastUtils.show(owner.activity, errorString);
	}
}
