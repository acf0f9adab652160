/*
 * Room notification holding a numeric Type and one int of TypeData; both are set in the
 * constructor and stay public and writable.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 直播间内的通知：Type 257 时 TypeData 为私聊条数
 */
public class LiveRoomMessageEvent {

	public int Type;
	public int TypeData;

	public LiveRoomMessageEvent(int type, int typeData) {
		Type = type;
		TypeData = typeData;
	}
}
