/*
 * Drives the comment list, deletion and posting for one photo, and holds the paging state that
 * this package's callback classes read and update through package-private fields. List requests go
 * out through PhotoCommentListProtocol with a List or More callback, which clears loading, sets
 * hasMore, advances pageIndex and reports to the handler. Deleting and sending show a loading
 * dialog that their callbacks dismiss.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.protocol.photo.DeletePhotoCommentProtocol;
import com.zaltatro.fanxing.core.protocol.photo.PhotoCommentListProtocol;
import com.zaltatro.fanxing.core.protocol.photo.SetCommentProtocol;

public final class PhotoCommentHelper {
	Activity activity;
	Handler handler;
	int photoId = -1;
	int subjectId = -1;
	boolean isOwnPhoto = true;
	int pageIndex = 1;
	int pageSize = 50;
	boolean hasMore = true;
	boolean loading = false;
	private long targetUserId;
	private Dialog loadingDialog = null;
	
	public PhotoCommentHelper(Activity activity, Handler handler, long targetUserId, int photoId, int subjectId) {
		super();
		this.activity = activity;
		this.handler = handler;
		this.targetUserId = targetUserId;
		this.photoId = photoId;
		this.subjectId = subjectId;
		// Counts as the user's own photo only when the session user id equals targetUserId; a
		// targetUserId of -1 never counts.
		this.isOwnPhoto = UserSession.getUserId() == this.targetUserId && this.targetUserId != -1;
	}
	
	final void dismissDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	private void loadFirstPage() {
		// A list request is already in flight and its callback will clear loading, so a second
		// first-page load is dropped rather than queued.
		if (loading) {
			return;
		}
		loading = true;
		pageIndex = 1;
		new PhotoCommentListProtocol(activity)
		.getCommentList(photoId, pageIndex, pageSize, isOwnPhoto, 
				new PhotoCommentListCallback(this));
	}
	
	private void loadNextPage() {
		if (hasMore && !loading) {
			loading = true;
			new PhotoCommentListProtocol(activity)
			.getCommentList(photoId, pageIndex, pageSize, isOwnPhoto, 
					new PhotoCommentMoreCallback(this));
		}
		else {
			// There are no more pages or a request is pending, so message 4, the same message
			// callbacks send when a load ends without data, goes out at once.
			HandlerUtils.sendMessage(handler, 4);
		}
	}
	
	public final void refresh() {
		loadFirstPage();
	}
	
	public final void deleteComment(int position, PhotoCommentInfo comment) {
		loadingDialog = DialogUtils.showLoadingDialog(activity);
		new DeletePhotoCommentProtocol(activity)
		.deleteComment(comment.photoDiscussId, new PhotoCommentDeleteCallback(this, position, comment));
	}
	
	public final void sendReply(PhotoCommentInfo reply, String comment) {
		if (!AppNavigator.isLoggedIn()) {
			AppNavigator.openLoginPage(activity);
			return;
		}
		// With a reply target and the text hi, the nickname Ann gives 回复Ann:hi.
		if (reply != null) {
			comment = String.format("回复%s:%s", reply.nickName, comment);
		}
		loadingDialog = DialogUtils.showLoadingDialog(activity);
		new SetCommentProtocol(activity).setComment(photoId, comment, new PhotoCommentSendCallback(this));
	}

	/**
	 * Only hides the loading dialog; pending requests and the loading flag are left as they are.
	 */
	public final void cancel() {
		dismissDialog();
	}

	public final void reload() {
		loadFirstPage();
	}

	public final void loadMore() {
		loadNextPage();
	}
	
	public final void loadMoreOnScroll() {
		loadNextPage();
	}
}
