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

		AppNavigator.hasLoggedInUser(activity);
	}

	@Override
	public void onCancel(DialogInterface i) {
		// Cancel leaves the room by finishing the activity; confirm only dismisses the dialog.
		activity.finish();
	}
}
