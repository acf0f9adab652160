/*
 * Routes the base view-message helper's show and hide requests to the given handler, as message 5
 * carrying the text and as empty message 6.
 */
package com.zaltatro.fanxing.core.modul.photo.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ViewMessageHelper;

public final class PhotoMessenger extends ViewMessageHelper {

	public PhotoMessenger(Activity activity, View root, Handler handler) {
		super(activity, root, handler);
	}

	@Override
	protected final void showMessage(String message) {
		handler.obtainMessage(5, message).sendToTarget();
	}

	@Override
	protected final void hideMessage() {
		handler.sendEmptyMessage(6);
	}
}
