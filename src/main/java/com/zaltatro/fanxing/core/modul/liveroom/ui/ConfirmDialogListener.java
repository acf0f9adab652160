package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

final class ConfirmDialogListener implements DialogClickCallback{

	final BaseLiveRoomActivity activity;
	
	ConfirmDialogListener(BaseLiveRoomActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConfirm(DialogInterface i) {
		i.dismiss();

		if (!AppNavigator.hasLoggedInUser(activity)) {
			AppNavigator.openLoginPage(activity);
		}
	}

	@Override
	public void onCancel(DialogInterface i) {
		// Cancel leaves the room by finishing the activity; confirm dismisses the dialog and opens the
		// login page for a guest.
		activity.finish();
	}
}
