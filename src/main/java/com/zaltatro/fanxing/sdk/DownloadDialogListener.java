/*
 * Callback for FxSdkLauncher's download prompt. Confirming closes the dialog and passes the stored
 * activity to UpdateHelper.downloadUpdate.
 */
package com.zaltatro.fanxing.sdk;

import android.app.Activity;
import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;
import com.zaltatro.fanxing.modul.entrance.helper.UpdateHelper;

final class DownloadDialogListener implements DialogClickCallback {

	private final FxSdkLauncher outer;
	private final Activity activity;

	DownloadDialogListener(FxSdkLauncher outer, Activity activity) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public void onConfirm(DialogInterface dialog) {
		dialog.cancel();
		UpdateHelper.downloadUpdate(activity);
	}

	/**
	 * Declining does nothing, so the user stays on the current screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
