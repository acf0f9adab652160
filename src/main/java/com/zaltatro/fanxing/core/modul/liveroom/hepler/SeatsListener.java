/*
 * Carries no data, so a listener reads the seats again from their source.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

/**
 * 贵宾席的座位变了
 */
public interface SeatsListener {

	void onSeatsChanged();
}
