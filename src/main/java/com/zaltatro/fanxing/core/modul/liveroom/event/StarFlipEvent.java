package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 直播间收到星星时发出，顶部栏的计数翻到星星面
 */
public final class StarFlipEvent {
}
