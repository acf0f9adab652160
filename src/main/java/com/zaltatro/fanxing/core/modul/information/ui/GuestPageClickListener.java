/*
 * Opens either the guest's photo album or the report page when a view is clicked.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;

final class GuestPageClickListener implements View.OnClickListener {

	final GuestInformationActivity activity;
	/**
	 * Fixed when the listener is built: true opens the report page, false the photo album.
	 */
	final boolean report;

	GuestPageClickListener(GuestInformationActivity activity, boolean report) {
		this.activity = activity;
		this.report = report;
	}

	@Override
	public final void onClick(View v) {
		GuestInformationActivity.openPage(activity, report);
	}

}
