/*
 * Handles the OK button of the ticket dialog for a logged-in user. It reads the count from the
 * controller's field, multiplies it by 100 into the same units as seat cost, and validates the
 * result. A valid amount dismisses the dialog and calls grabSeat; a short balance dismisses it and
 * opens the recharge dialog. Invalid counts only show a toast and do not dismiss.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.DialogInterface;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.liveroom.entity.SeatEntity;

final class TicketConfirmListener implements DialogClickCallback {
	final GrabSeatController controller;
	final SeatEntity seat;

	TicketConfirmListener(final GrabSeatController controller, final SeatEntity seat) {
		this.controller = controller;
		this.seat = seat;
	}

	@Override
	public final void onConfirm(final DialogInterface dialog) {
		if (controller.activityRef != null) {
			final BaseActivity activity = controller.activityRef.get();
			if (activity != null) if (UserSession.isLogin()) {
				final String ticket = controller.ticketEdit.getText().toString();
				final long tic = NumberUtils.parseLong(ticket);

				// Multiplying as a long keeps the range check meaningful; e.g. 30000000 tickets
				// gives 3000000000, above Integer.MAX_VALUE, so it is refused.
				final long price = tic * 100;
				if (price > Integer.MAX_VALUE) {
					ToastUtils.show(activity, "不是合法的正整数");
				} else {
					final int amount = (int) price;

					// Checks run in order: a non-positive count, then a count below ticketPrice,
					// then the balance against amount; e.g. with ticketPrice 5, entering 3 is
					// refused.
					if (tic <= 0) {
						ToastUtils.show(activity, R.string.fx_liveroom_vip_ticket_error);
					} else if (tic < controller.ticketPrice) {
						ToastUtils.show(activity, R.string.fx_liveroom_vip_ticket_not_enough);
					} else if (UserSession.getUserInfo().getCoin() < amount) { // 余额不足
						dialog.dismiss();
						if (controller.activityRef != null) {
							final BaseActivity activity2 = controller.activityRef.get();
							if (activity2 != null) DialogUtils.showRechargeDialog(activity2);
						}
					} else {
						dialog.dismiss();
						// Grabs controller.seatId, the seat from the latest showTicketDialog, in
						// the room of the seat this listener was built with.
						controller.grabSeat(seat.roomId, controller.seatId, amount);
					}
				}
			}
		}
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
	}
}
