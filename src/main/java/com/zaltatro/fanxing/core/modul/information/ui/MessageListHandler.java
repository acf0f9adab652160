/*
 * Runs MessageListActivity's actions on the handler's thread, chosen by msg.what, with obj
 * carrying a list, error text, reply text or a message, and arg1 a position. Unlike the follows
 * and guest handlers it holds the activity directly and makes no finishing check.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;

import java.util.List;

final class MessageListHandler extends Handler {

	final MessageListActivity activity;
	
	MessageListHandler(MessageListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		// A new list and an appended page both end the loading and refreshing states before the
		// rows change.
		case 2:
			MessageListActivity.stopLoading(activity);
			MessageListActivity.stopRefreshing(activity);
			MessageListActivity.showMessages(activity, (List) msg.obj);
			break;

		case 3:
			MessageListActivity.stopLoading(activity);
			MessageListActivity.stopRefreshing(activity);
			MessageListActivity.appendMessages(activity, (List) msg.obj);
			break;

		// An error hides the loading indicator but does not stop refreshing.
		case 1:
			MessageListActivity.hideLoadingIndicator(activity);
			MessageListActivity.showError(activity, (String) msg.obj);
			break;

		case 4:
			MessageListActivity.stopRefreshing(activity);
			break;
		case 0:
			activity.loadMessages();
			break;
		case 5:
			// Replies to whatever selectedMessage holds, so it must be set before this message is
			// sent.
			activity.presenter.reply(activity.selectedMessage, (String) msg.obj);
			break;

		case 6:
			activity.setInputVisible(true);
			break;
		case 7:
			MessageListActivity.addMessage(activity, (MessageInfo) msg.obj);
			break;

		case 8:
			// arg1 is the position passed along with the MessageInfo in obj.
			MessageListActivity.updateMessage(activity, msg.arg1, (MessageInfo) msg.obj);
			break;
		}
	}
}
