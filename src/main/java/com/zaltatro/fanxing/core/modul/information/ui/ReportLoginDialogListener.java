/*
 * Handles the login prompt shown before reporting: confirm starts the login screen for a result,
 * cancel only closes the dialog.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

final class ReportLoginDialogListener implements DialogClickCallback {

	final ReportClickListener parent;

	ReportLoginDialogListener(ReportClickListener clickListener) {

		this.parent = clickListener;
	}

	@Override
	public final void onConfirm(DialogInterface dialog) {

		// The login screen is started from the reporting activity with 99 as the request code, and
		// the dialog is dismissed after that.
		AppNavigator.openLoginForResult(parent.activity, 99);
		dialog.dismiss();
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		dialog.dismiss();
	}

}
