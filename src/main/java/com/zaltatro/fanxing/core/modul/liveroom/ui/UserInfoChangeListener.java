/*
 * Passes the user id from a NameSpanBuilder to the live room host's notifyUser. It skips null
 * spans, the current user's own id, ids of 0 or below, and a missing host.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.ChatCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomCallback;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.NameSpanBuilder;

final class UserInfoChangeListener implements ChatCallback{
	final ChatListFragment chatFragment;

	UserInfoChangeListener(ChatListFragment fragment) {
		chatFragment = fragment;
	}

	@Override
	public final void onRoomUserChanged(NameSpanBuilder span) {
		if(span==null || UserSession.getUserId() == span.getUserId()){
			return;
		}
		if(span !=null && span.getUserId() > 0) {
			LiveRoomCallback cb = chatFragment.getLiveRoomHost();
			if(cb!=null){
				cb.notifyUser(span.getUserId());
			}
		}
	}
}
