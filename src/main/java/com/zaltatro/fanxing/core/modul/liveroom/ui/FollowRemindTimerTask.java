/*
 * Runs once the reminder delay has passed: it shows the dialog unless the delegate is already
 * marked followed, then marks it so the reminder appears at most once.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class FollowRemindTimerTask implements Runnable {
	final FollowRemindDelegate owner;

	FollowRemindTimerTask(FollowRemindDelegate owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if(!owner.followed){
			owner.showRemindDialog();
			owner.followed = true;
		}
	}
}
