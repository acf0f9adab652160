/*
 * Handles the response to a comment deletion started by PhotoCommentHelper.deleteComment. Every
 * outcome first closes the helper's loading dialog, and failures show a toast. On success it
 * reports the position and removed comment to the helper's handler as message 8. It then requests
 * a one-item first page of comments, whose result only posts a refresh event.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fanxing.core.protocol.photo.PhotoCommentListProtocol;

final class PhotoCommentDeleteCallback extends ResponseCallback {
	final PhotoCommentHelper owner;
	final int position;
	final PhotoCommentInfo comment;

	PhotoCommentDeleteCallback(PhotoCommentHelper owner, int position, PhotoCommentInfo comment) {
		this.owner = owner;
		this.position = position;
		this.comment = comment;
	}

	@Override
	public final void onNoNetwork() {
		owner.dismissDialog();
		ToastUtils.show(owner.activity, "网络好像有问题");
	}

	@Override
	public final void onFailure(Integer errorCode, String errorString) {
		owner.dismissDialog();
		ToastUtils.show(owner.activity, errorString);
	}

	@Override
	public final void onSuccess(String result) {
		owner.dismissDialog();
		HandlerUtils.sendMessage(owner.handler, 8,
				position, 0, comment);

		new PhotoCommentListProtocol(owner.activity)
				.getCommentList(owner.photoId, 1, 1, owner.isOwnPhoto, new PhotoCommentRefreshCallback(owner));
	}
}
