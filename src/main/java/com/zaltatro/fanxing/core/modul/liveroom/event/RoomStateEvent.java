package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 房间状态（直播或休息）变了
 */
public class RoomStateEvent {
}
