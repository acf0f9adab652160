/*
 * Runnable posted to ChatListFragment's main-looper handler; when it runs it passes its one
 * message to addMessage on that thread.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class AppendMessageTask implements Runnable {
	final Object message;
	final ChatListFragment fragment;

	AppendMessageTask(ChatListFragment fragment, Object message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public final void run() {
		fragment.addMessage(message);
	}

}
