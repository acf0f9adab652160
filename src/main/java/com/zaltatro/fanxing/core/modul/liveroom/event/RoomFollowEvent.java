/*
 * Follow-state change for one room; both values are final and set when the event is created.
 */
package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 在直播间关注或取消关注主播后发出
 */
public final class RoomFollowEvent {

	/** 1 关注，0 取消关注 */
	public final int state;
	public final long roomId;

	public RoomFollowEvent(int state, long roomId) {
		this.state = state;
		this.roomId = roomId;
	}
}
