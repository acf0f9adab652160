/*
 * Pauses the chat fragment's auto-scroll as soon as the user starts dragging the list.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.widget.AbsListView;

final class ChatScrollListener implements AbsListView.OnScrollListener {
	final ChatListFragment chatFragment;

	ChatScrollListener(ChatListFragment fragment) {
		chatFragment = fragment;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户拉动listview后,暂停自动转寸到底部. 5秒后恢复
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			chatFragment.autoScroll = false;
			// Removing the pending resume stops a resume queued by an earlier touch from turning
			// scrolling back on in the middle of this drag. ChatTouchListener queues a new one on
			// release.
			chatFragment.handler.removeCallbacks(chatFragment.resumeScrollTask);
		}
	}

}
