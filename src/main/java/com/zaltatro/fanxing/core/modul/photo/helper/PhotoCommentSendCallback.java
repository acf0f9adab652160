/*
 * Handles the server reply to PhotoCommentHelper.sendReply, and every outcome dismisses the
 * helper's loading dialog. Failures show a toast. On success it passes the new comment to the
 * handler as message 7, then requests a one-item first page whose callback posts the refresh
 * event.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;
import com.zaltatro.fanxing.core.protocol.photo.PhotoCommentListProtocol;

final class PhotoCommentSendCallback extends ObjectProtocol {
	final PhotoCommentHelper owner;

	PhotoCommentSendCallback(PhotoCommentHelper owner) {
		this.owner = owner;
	}

	@Override
	public final void onNoNetwork() {
		owner.dismissDialog();
		ToastUtils.show(owner.activity, "网络好像有问题");
	}

	// The raw type carries no entity type, so the reply is read as a comment here.
	@Override
	public final Class getEntityClass() {
		return PhotoCommentInfo.class;
	}

	@Override
	public final void deliverItem(ProtocolEntity entity) {
		// The cast relies on getEntityClass naming PhotoCommentInfo as the entity type.
		PhotoCommentInfo comment = (PhotoCommentInfo) entity;
		owner.dismissDialog();
		HandlerUtils.sendMessage(owner.handler, 7, comment);

		new PhotoCommentListProtocol(owner.activity)
				.getCommentList(owner.photoId, 1, 1, owner.isOwnPhoto, new PhotoCommentRefreshCallback(owner));
	}

	@Override
	public final void onFailure(Integer errorCode, String errorString) {
		owner.dismissDialog();
		ToastUtils.show(owner.activity, errorString);
	}
}
