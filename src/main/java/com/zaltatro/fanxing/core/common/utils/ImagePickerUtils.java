/*
 * Starts the system image flows with fixed request codes 11 (album) and 12 (camera), and builds a
 * square crop Intent; callers match these codes in onActivityResult. Each camera launch records
 * the output file path in the static capturePath and sets captureRequested. Both fields are
 * process-wide and are overwritten by every camera launch.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 取图片：相册（请求11）、拍照（请求12，照片存到capturePath）与裁剪（请求13，裁剪结果以"data"附带返回）
 */
public final class ImagePickerUtils {

	/**
	 * 拍照请求已发出，结果尚未处理
	 */
	public static boolean captureRequested = false;
	/**
	 * Absolute path of the camera output file, set by the last camera launch; null before any
	 * launch.
	 */
	public static String capturePath;

	private static Intent albumIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		return intent;
	}

	private static Intent cameraIntent(Context context) {
		// Falls back to the internal cache when no external cache dir exists. The same file name
		// is reused, so each capture overwrites the previous one.
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		capturePath = new File(dir, "capture.jpg").getAbsolutePath();
		captureRequested = true;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full-size photo to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		return intent;
	}

	public static void openAlbum(Activity activity, boolean crop) {
		activity.startActivityForResult(albumIntent(), 11);
	}

	public static void openAlbum(Fragment fragment, boolean crop) {
		fragment.startActivityForResult(albumIntent(), 11);
	}

	public static void openCamera(Activity activity, boolean crop) {
		activity.startActivityForResult(cameraIntent(activity), 12);
	}

	public static void openCamera(Fragment fragment, boolean crop) {
		// fragment.getActivity() must be non-null, so call this only while the fragment is
		// attached.
		fragment.startActivityForResult(cameraIntent(fragment.getActivity()), 12);
	}

	/**
	 * 裁剪成方形，结果以"data"附带返回
	 */
	public static Intent createCaptureIntent(Context context) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// Output is 200x200 pixels at a 1:1 aspect ratio. return-data asks for the bitmap inside
		// the result Intent.
		intent.putExtra("return-data", true);
		return intent;
	}
}
