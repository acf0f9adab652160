/*
 * Immutable pair of a notice type and its new state, both set in the constructor.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 关注主播后开播提醒状态改变时发出
 */
public final class RoomNoticeEvent {

	public final int type;
	public final int state;

	public RoomNoticeEvent(int type, int state) {
		this.type = type;
		this.state = state;
	}
}
