/*
 * Loads pages of messages for one user and sends replies and deletions, handing every result to
 * the activity as handler message codes. FirstPageCallback and NextPageCallback update the shared
 * loading flag and page counters when a response arrives. report and reply show a loading dialog
 * that their callbacks close through dismissDialog.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;
import com.zaltatro.fanxing.core.protocol.me.AddMessageProtocol;
import com.zaltatro.fanxing.core.protocol.me.DeleteMessageProtocol;
import com.zaltatro.fanxing.core.protocol.me.MyMessageProtocol;
import com.zaltatro.fanxing.core.protocol.me.OtherMessageProtocol;

public final class MessageController {
	public MessageController(Activity activity, Handler mainHandler, long targetUserId) {
		this.activity = activity;
		handler = mainHandler;
		userId = targetUserId;
	}

	Activity activity;
	Handler handler;
	private long userId;

	/**
	 * These fields are package-private because the page callbacks advance pageNum and reset
	 * hasMore and loading directly.
	 */
	int pageNum = 1;
	int pageSize = 50;
	boolean hasMore = true;
	/**
	 * Stays true from a request until its callback runs, so a load call made in between sends no
	 * second request.
	 */
	boolean loading = false;

	private Dialog dialog = null;

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 加载第一页网络数据
	 */
	private ListProtocol<MessageInfo> firstPageCallback = new FirstPageCallback(this);

	private void loadFirstPage() {
		// While a load is running this call is dropped silently, whereas loadNextPage still sends
		// code 4.
		if (!loading) {
			loading = true;
			pageNum = 1;
			// The signed-in user's own id selects MyMessageProtocol; any other id loads that
			// user's messages through OtherMessageProtocol.
			if (userId == UserSession.getUserId()) {
				new MyMessageProtocol(activity).getMyMessages(pageNum, pageSize, this.firstPageCallback);
			} else {
				new OtherMessageProtocol(activity).getOtherMessages(userId, pageNum, pageSize, this.firstPageCallback);
			}
		}
	}

	private ListProtocol<MessageInfo> nextPageCallback = new NextPageCallback(this);

	private void loadNextPage() {
		if (hasMore && !loading) {
			loading = true;
			if (userId == UserSession.getUserId()) {
				new MyMessageProtocol(activity).getMyMessages(pageNum, pageSize, this.nextPageCallback);
			} else {
				new OtherMessageProtocol(activity).getOtherMessages(userId, pageNum, pageSize, this.nextPageCallback);
			}
		} else {
			// When there is nothing more or a load is running, code 4 is still sent, as the
			// callbacks do when a load ends without a list.
			this.handler.sendEmptyMessage(4);
		}
	}

	/**
	 * 加载第一页
	 */
	public final void refresh() {
		loadFirstPage();
	}

	public final void report(int position, MessageInfo message) {
		this.dialog = DialogUtils.showLoadingDialog(this.activity);
		new DeleteMessageProtocol(this.activity).deleteMessage(message.messageId,
				new ReportCallback(this, position, message));
	}

	public final void reply(MessageInfo message, String reply) {
		long replyId;
		String replyInfo;
		// With no message, the text goes unchanged to the page's user. Otherwise it goes to the
		// sender with a prefix, e.g. nickName "A" and reply "hi" give "回复A:hi".
		if (message == null) {
			replyId = this.userId;
			replyInfo = reply;
		} else {
			replyId = message.fromUserId;
			replyInfo = String.format("回复%s:%s", message.nickName, reply);
		}

		this.dialog = DialogUtils.showLoadingDialog(this.activity);
		new AddMessageProtocol(this.activity).addMessage(replyId, replyInfo, new SendReplyCallback(this, replyId));
	}

	public final void closeDialog() {
		dismissDialog();
	}

	/**
	 * 加载第一页
	 */
	public final void refreshOnShow() {
		loadFirstPage();
	}

	/**
	 * 加载下一页
	 */
	public final void loadMore() {
		loadNextPage();
	}

	/**
	 * 加载下一页
	 */
	public final void loadMoreOnEnd() {
		loadNextPage();
	}
}
