/*
 * Seat-list response handler that writes directly into a GrabSeatController's package-visible
 * fields. Every outcome clears loading. Only a delivered list replaces the seats and notifies
 * listeners, so after no network or a failure the previous seats remain.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.modul.liveroom.entity.SeatEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

/**
 * 座位列表到了：按座位号放进controller，通知界面
 */
final class SeatListCallback extends ListProtocol<SeatEntity> {
	final GrabSeatController controller;

	SeatListCallback(final GrabSeatController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNoNetwork() {
		controller.loading = false;
	}

	@Override
	public final void onFailure(final Integer code, final String message) {
		controller.loading = false;
	}

	@Override
	public final void deliverList(final List<SeatEntity> list) {
		controller.loading = false;
		controller.seatsLoaded = true;
		controller.lastRefreshTime = System.currentTimeMillis();
		// Cleared before refilling, so seats missing from the new list disappear instead of
		// lingering.
		controller.seats.clear();
		for (SeatEntity seat : list) {
			controller.seats.put(seat.seatId, seat);
		}
		controller.notifyListener();
	}
}
