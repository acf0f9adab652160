/*
 * Lets the user choose a photo from the camera or the album through a dialog pinned to the bottom
 * of the screen. It decodes the returned image, downscaling it when its longer side is over 800
 * pixels. show builds the dialog and wires three button listeners that reach back into its
 * activity and dialog fields. Results reach onActivityResult, which hands the bitmap, or null on
 * error, to the callback from setCallback.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.FileUtils;
import com.zaltatro.fanxing.core.common.utils.ImagePickerUtils;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

import java.io.InputStream;

public final class PhotoPickerDialog {
	Activity activity;
	Dialog dialog;
	private PhotoPickerCallback callback;
	
	public PhotoPickerDialog(Activity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * May be called before show; it then does nothing, as it also does when the dialog is already
	 * hidden.
	 */
	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and in that case the capture flag stays set.
		if(resultCode == Activity.RESULT_OK) {
    		switch(requestCode) {
	    		case 12:
					// Runs only for a capture this app asked for whose file exists. The flag is
					// cleared first so that a repeated result does not decode the same file again.
					if (ImagePickerUtils.captureRequested && FileUtils.fileExists(ImagePickerUtils.capturePath)) {
						ImagePickerUtils.captureRequested = false;
						// Any exception below, including one thrown by onPicked, hands the
						// callback null, as for a failed decode.
						try {
							Bitmap bitmap = null;
							BitmapFactory.Options options = new BitmapFactory.Options();
							// This pass only reads the bounds, filling outWidth and outHeight
							// without allocating pixels.
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeFile(ImagePickerUtils.capturePath, options);  
							int maxPix = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;   	
							// Downsample images whose longer side exceeds 800 pixels
							if (maxPix > 800) {
								// A 3264 by 2448 image gives 3264 / 800 = 4.08, so the sample size
								// is 4, while a 1000-pixel side rounds to 1 and is kept at full
								// size. BitmapFactory uses powers of two, so a value of 3 acts as
								// 2.
								int inSampleSize = (int) Math.round(maxPix / 800.0F);
								options = new BitmapFactory.Options();
								options.inSampleSize = inSampleSize;	
								options.inJustDecodeBounds = false;
								bitmap = BitmapFactory.decodeFile(ImagePickerUtils.capturePath, options);
							}
							else {
								// decodeFile returns null for data it cannot decode, and that null
								// reaches the callback without an exception.
								bitmap = BitmapFactory.decodeFile(ImagePickerUtils.capturePath);
							}
							if (this.callback != null) {
								this.callback.onPicked(bitmap);
							}
						} catch (Exception e) {
							if (this.callback != null) {
								this.callback.onPicked(null);
							}
						}
					}
	    			break;
	    		case 11:
	    			// With no returned intent nothing is decoded and the callback is not called.
	    			if (data == null) {
	    				break;
	    			}
	    			try {
						Uri sdCardImageTempUri = data.getData();
						InputStream inputStream = activity.getContentResolver().openInputStream(sdCardImageTempUri);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(inputStream, null, options);
						inputStream.close();
						int maxPix = options.outHeight > options.outWidth ? options.outHeight : options.outWidth; 		    		
						// The bounds pass used up the first stream, so a fresh one is opened for
						// the real decode.
						inputStream = activity.getContentResolver().openInputStream(sdCardImageTempUri);
			    		Bitmap bitmap = null;
			    		if (maxPix > 800) {
				    		options = new BitmapFactory.Options();
			    			int inSampleSize = (int) Math.round(maxPix / 800.0F);
							options.inSampleSize = inSampleSize;
							options.inJustDecodeBounds = false;
							bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			    		}
			    		else {
			    			bitmap = BitmapFactory.decodeStream(inputStream);
			    		}
						inputStream.close();
			    		if(this.callback != null) {
			    			this.callback.onPicked(bitmap);
			    		}
	    			} catch (Exception e) {	    				
						// Any failure while opening or decoding the image hands null to the
						// callback.
						if (this.callback != null) {
							this.callback.onPicked(null);
						}
					}
	    			break;

	    	}
    	}
	}
	
	public final void setCallback(PhotoPickerCallback callback) {
		this.callback = callback;
	}

	public final void show() {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.fx_user_update_photo_dialog, null);
		View fromCamera = rootView.findViewById(R.id.from_camera);
		View fromPhoto = rootView.findViewById(R.id.from_photo);
		View cancel = rootView.findViewById(R.id.cancel);

		dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
		fromCamera.setOnClickListener(new PhotoPickerCameraListener(this));
		fromPhoto.setOnClickListener(new PhotoPickerGalleryListener(this));
		cancel.setOnClickListener(new PhotoPickerCancelListener(this));
		dialog.setContentView(rootView);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full screen width together with bottom gravity makes the dialog span the bottom edge.
		lp.width = ScreenUtils.getScreenWidth(activity);
		window.setAttributes(lp);
		window.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
		window.setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
