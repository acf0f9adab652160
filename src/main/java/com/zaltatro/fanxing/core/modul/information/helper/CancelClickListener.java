/*
 * Closes the dialog it was built with when its view is clicked, and does nothing else.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
