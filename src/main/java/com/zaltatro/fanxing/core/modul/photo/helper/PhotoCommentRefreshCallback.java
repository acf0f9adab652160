/*
 * Receives the one-item first-page request that follows a comment send or delete. It turns a page
 * into a PhotoEvent of type 259 carrying the helper's subjectId and the page value.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import com.zaltatro.fanxing.core.common.utils.Pair;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoEvent;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

final class PhotoCommentRefreshCallback extends PagedListCallback<PhotoCommentInfo> {
	final PhotoCommentHelper owner;

	PhotoCommentRefreshCallback(PhotoCommentHelper owner) {
		this.owner = owner;
	}

	/**
	 * No-network and failure results are ignored, so no event is posted in those cases.
	 */
	@Override
	public final void onNoNetwork() {
		
	}

	@Override
	public final void onPage(int page, List<PhotoCommentInfo> comments) {
		EventBus.getDefault().post(new PhotoEvent(259,
				new Pair<Integer, Integer>(owner.subjectId, page)));
	}

	@Override
	public final void onFailure(Integer errorCode, String errorString) {
	}
}
