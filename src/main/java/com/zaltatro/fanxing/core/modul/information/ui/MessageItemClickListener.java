/*
 * Forwards a tap on a message row to MessageListActivity.onMessageClick with the position as the
 * AdapterView reports it; the view and id are not used.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;
import android.widget.AdapterView;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		MessageListActivity.onMessageClick(activity, position);
	}

}
