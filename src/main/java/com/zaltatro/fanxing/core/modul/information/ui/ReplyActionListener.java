package com.zaltatro.fanxing.core.modul.information.ui;

import com.zaltatro.fanxing.core.modul.information.helper.MessageMenuListener;

final class ReplyActionListener implements MessageMenuListener {

	final MessageListActivity activity;
	final int position;

	ReplyActionListener(MessageListActivity activity, int position) {

		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onReply() {

		// Shows, as the input's hint, a reply prefix for selectedMessage's nickname. selectedMessage
		// must already be set.
		String message = String.format("回复%s:", activity.selectedMessage.nickName);
		activity.replyInput.setHint(message);
		activity.setInputVisible(false);
	}

	@Override
	public final void onDelete() {

		// position is fixed when this listener is created.
		activity.presenter.report(position, activity.selectedMessage);
	}

}
