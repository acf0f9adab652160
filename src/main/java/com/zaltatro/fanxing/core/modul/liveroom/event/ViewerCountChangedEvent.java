package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 直播间观众人数变了
 */
public class ViewerCountChangedEvent {
}
