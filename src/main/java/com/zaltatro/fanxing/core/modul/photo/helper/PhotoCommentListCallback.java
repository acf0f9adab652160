/*
 * Handles the first-page comment list response for PhotoCommentHelper, and each outcome clears the
 * helper's loading flag. On failure it sends message 4 and then message 1 with the error text. On
 * a page it updates hasMore and pageIndex, sends the list as message 2 and posts a PhotoEvent of
 * type 259.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.Pair;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoEvent;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

final class PhotoCommentListCallback extends PagedListCallback<PhotoCommentInfo> {
	final PhotoCommentHelper owner;
	
	PhotoCommentListCallback(PhotoCommentHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onNoNetwork() {
		owner.loading = false;
		HandlerUtils.sendMessage(owner.handler, 4);
		HandlerUtils.sendMessage(owner.handler, 1, "网络好像有问题");
	}

	@Override
	public final void onPage(int page, List<PhotoCommentInfo> comments) {
		owner.loading = false;
		// A full page means more may follow. With pageSize 50, 50 items move pageIndex from 1 to
		// 2, while 49 items or a null list end paging.
		owner.hasMore = (comments != null && comments.size() >= owner.pageSize);
		if (owner.hasMore) {
			owner.pageIndex++;
		}
		HandlerUtils.sendMessage(owner.handler, 2, comments);

		EventBus.getDefault().post(new PhotoEvent(259,
				new Pair<Integer, Integer>(owner.subjectId, page)));
	}

	@Override
	public final void onFailure(Integer errorCode, String errorString) {
		owner.loading = false;
		HandlerUtils.sendMessage(owner.handler, 4);
		HandlerUtils.sendMessage(owner.handler, 1, errorString);
	}
}
