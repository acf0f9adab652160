/*
 * Runs after a successful seat grab and reloads the seat list through the callback's controller,
 * but only while the activity is still reachable and not finishing.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.common.base.BaseActivity;

final class DelayedRefreshTask implements Runnable {
	final GrabSeatCallback callback;

	DelayedRefreshTask(final GrabSeatCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback.controller.activityRef != null) {
			final BaseActivity activity = callback.controller.activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				callback.controller.loadSeats();
			}
		}
	}
}
