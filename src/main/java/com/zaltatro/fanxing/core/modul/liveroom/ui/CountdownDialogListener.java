/*
 * Handles the countdown exit dialog: confirm cancels the dialog and stops the countdown by setting
 * the handler's cancelled flag and removing its queued what=1 ticks, while cancel finishes the
 * activity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

final class CountdownDialogListener implements DialogClickCallback{

	final BaseLiveRoomActivity activity;
	final CountdownHandler countdownHandler;
	
	CountdownDialogListener(BaseLiveRoomActivity activity, CountdownHandler countdownHandler){
		this.activity = activity;
		this.countdownHandler = countdownHandler;
	}
	
	@Override
	public void onConfirm(DialogInterface i) {
		i.cancel();
		countdownHandler.cancelled = true;

		countdownHandler.removeMessages(1);
	}

	@Override
	public void onCancel(DialogInterface i) {
		activity.finish();
	}

}
