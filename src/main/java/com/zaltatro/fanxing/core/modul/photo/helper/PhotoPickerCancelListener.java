/*
 * Cancel button of the picker dialog; it only closes the dialog and starts no picker.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.view.View;

final class PhotoPickerCancelListener implements View.OnClickListener {
	final PhotoPickerDialog picker; 

	PhotoPickerCancelListener(PhotoPickerDialog picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		picker.dialog.dismiss();
	}
}
