/*
 * Shows a loaded avatar bitmap on GuestInformationActivity, doing nothing once the activity is
 * finishing.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.imageloader.BitmapLoadCallback;

final class GuestAvatarLoadListener extends BitmapLoadCallback {

	final GuestInformationActivity activity;
	final String avatarUrl;

	GuestAvatarLoadListener(GuestInformationActivity activity, String avatarUrl) {

		this.activity = activity;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public final void onLoadComplete(View view, Bitmap source) {

		if (!activity.isFinishing()) {

			// Records on the avatar view, under the R.id.image key, the URL of the bitmap it is
			// about to show.
			activity.avatarView.setTag(R.id.image, avatarUrl);
			GuestInformationActivity.showAvatar(activity, source);
		}
	}

}
