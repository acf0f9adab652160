package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 观众人数刷新后发出，顶部栏重读观众数
 */
public final class StarRefreshEvent {
}
