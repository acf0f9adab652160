/*
 * Handles the room-full dialog for guests: confirm dismisses the dialog and then calls
 * requestLogin on the live room activity, while cancel finishes that activity.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

/**
 * 房间已满，游客登录后可进入：确认去登录，取消离开房间
 */
final class LoginTipsDialogListener implements DialogClickCallback {

	final BaseLiveRoomActivity activity;

	LoginTipsDialogListener(BaseLiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(DialogInterface dialog) {
		dialog.dismiss();
		activity.requestLogin();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
