/*
 * Flips only while the top bar is attached and no flip is already running; otherwise it does
 * nothing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

/**
 * 星星面停留5000 ms后翻到观众面
 */
final class StarFlipRunnable implements Runnable {

	final LiveRoomTopBar owner;

	StarFlipRunnable(LiveRoomTopBar owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.attached && !owner.isFlipping) {
			owner.flipStarMode();
		}
	}
}
