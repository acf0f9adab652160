/*
 * Dialog choice between signing in and leaving: confirm dismisses the dialog and opens the login
 * page with no login check, while cancel finishes the room activity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

final class LoginOrExitDialogListener implements DialogClickCallback {

	final BaseLiveRoomActivity activity;
	
	LoginOrExitDialogListener(BaseLiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(final DialogInterface i) {
		i.dismiss();
		AppNavigator.openLoginPage(activity);
	}

	@Override
	public void onCancel(DialogInterface i) {
		activity.finish();
	}

}
