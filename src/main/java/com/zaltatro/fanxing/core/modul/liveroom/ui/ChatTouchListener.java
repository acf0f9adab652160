/*
 * Schedules the fragment's shared resume task 5000 ms after each finger lift on the chat list.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener{
	final ChatListFragment chatFragment;
	ChatTouchListener(ChatListFragment fragment) {
		chatFragment = fragment;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_UP) {
			chatFragment.handler.postDelayed(chatFragment.resumeScrollTask, 5000);
		}
		// Returning false leaves the event unconsumed, so the ListView still scrolls and handles
		// taps as usual.
		return false;
	}
}
