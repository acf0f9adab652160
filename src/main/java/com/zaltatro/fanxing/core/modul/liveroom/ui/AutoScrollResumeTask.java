/*
 * Turns auto-scrolling back on and scrolls the chat list to the bottom; ChatTouchListener
 * schedules it 5000 ms after a touch ends.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class AutoScrollResumeTask implements Runnable {
	final ChatListFragment fragment;
	
	AutoScrollResumeTask(ChatListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.autoScroll = true;
		fragment.scrollToBottom();
	}

}
