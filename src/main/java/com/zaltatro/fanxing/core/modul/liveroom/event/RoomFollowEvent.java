package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 在直播间关注或取消关注主播后发出
 */
public final class RoomFollowEvent {
}
