/*
 * Both buttons finish the live room activity; confirm dismisses the dialog first, while cancel
 * finishes without dismissing it here.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

/**
 * 房间已满，VIP可进入：两个按钮都离开房间（开通VIP不在本应用中）
 */
final class VipTipsDialogListener implements DialogClickCallback {

	final BaseLiveRoomActivity activity;

	VipTipsDialogListener(BaseLiveRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(DialogInterface dialog) {
		dialog.dismiss();
		activity.finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
