/*
 * Cancel listener that the controller attaches to the ticket dialog; its onCancel body is empty,
 * so cancelling the dialog starts no further action.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final GrabSeatController controller;

	DialogCancelListener(final GrabSeatController controller) {
		this.controller = controller;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
	}
}
