/*
 * Adds one to the ticket count in the seat-grab dialog: it reads the controller's shared ticket
 * field, parses it, and writes back the count plus one.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.view.View;

import com.zaltatro.fanxing.core.common.utils.NumberUtils;

final class AddTicketClickListener implements View.OnClickListener {
	final GrabSeatController controller;

	AddTicketClickListener(final GrabSeatController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(final View v) {
		final String ticket = controller.ticketEdit.getText().toString();
		final int tic = NumberUtils.parseInt(ticket);

		final int count = tic + 1;

		controller.ticketEdit.setText("" + count);
		// Selecting all lets the next typed digits replace the new count.
		controller.ticketEdit.selectAll();
	}
}
