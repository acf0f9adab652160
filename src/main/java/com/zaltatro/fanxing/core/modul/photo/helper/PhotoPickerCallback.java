/*
 * Receives the picked image, or null when reading or decoding it failed.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.graphics.Bitmap;

public interface PhotoPickerCallback {
	public void onPicked(Bitmap bitmap);
}
