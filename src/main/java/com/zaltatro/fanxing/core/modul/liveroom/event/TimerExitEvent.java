package com.zaltatro.fanxing.core.modul.liveroom.event;

/**
 * 定时退出的时间到了
 */
public class TimerExitEvent {
}
