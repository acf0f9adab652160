/*
 * Passes every click on the view it is attached to on to GuestInformationActivity.handleClick for
 * its activity; the clicked view itself is not used.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;

final class GuestActivityClickListener implements View.OnClickListener {

	final GuestInformationActivity activity;

	GuestActivityClickListener(GuestInformationActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		GuestInformationActivity.handleClick(activity);
	}

}
