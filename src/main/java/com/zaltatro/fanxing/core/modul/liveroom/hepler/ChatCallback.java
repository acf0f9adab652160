/*
 * Receives the clicked NameSpanBuilder itself, which carries the user id and rich level.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

/**
 * 点了聊天中的用户名
 */
public interface ChatCallback {

	void onRoomUserChanged(NameSpanBuilder span);
}
