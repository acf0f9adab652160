/*
 * Album button of the picker dialog: it opens the album through ImagePickerUtils for the dialog's
 * activity, then closes the dialog.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.view.View;

import com.zaltatro.fanxing.core.common.utils.ImagePickerUtils;

final class PhotoPickerGalleryListener implements View.OnClickListener {
	final PhotoPickerDialog picker; 

	PhotoPickerGalleryListener(PhotoPickerDialog picker) {
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v) {		
		ImagePickerUtils.openAlbum(picker.activity, true);
		picker.dialog.dismiss();
	}
}
