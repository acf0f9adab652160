/*
 * Forwards a long press on a message row to MessageListActivity.onMessageLongClick with the
 * reported position.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MessageListActivity activity;

	MessageItemLongClickListener(MessageListActivity activity) {

		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		MessageListActivity.onMessageLongClick(activity, position);
		// Returning true marks the long press as consumed, so no ordinary click follows it.
		return true;
	}

}
