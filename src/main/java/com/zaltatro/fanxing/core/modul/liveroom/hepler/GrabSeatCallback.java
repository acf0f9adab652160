/*
 * Handles the response to a seat grab sent by GrabSeatController. On failure, including no
 * network, which forwards a null code and message, it shows the server message or a default retry
 * text and reloads the seats at once. On success it refreshes the current user and schedules a
 * seat reload 70 seconds later.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import android.os.Handler;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class GrabSeatCallback extends ResponseCallback {
	final GrabSeatController controller;

	GrabSeatCallback(final GrabSeatController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNoNetwork() {
		onFailure(null, null);
	}

	@Override
	public final void onFailure(final Integer code, final String message) {
		if (controller.activityRef != null) {
			final BaseActivity activity = controller.activityRef.get();
			if (activity != null) {
				if (TextUtils.isEmpty(message)) {
					ToastUtils.show(activity, R.string.fx_liveroom_vip_ticket_try_agin);
				} else {
					ToastUtils.show(activity, message);
				}

				controller.loadSeats();
			}
		}
	}

	@Override
	public final void onSuccess(final String data) {
		if (controller.activityRef != null) {
			final BaseActivity activity = controller.activityRef.get();
			if (activity != null) {
				// A null callback means the refreshed user data is not awaited here.
				UserHelper.fetchCurrentUser(activity.getApplicationContext(), (UserInfoCallback) null);

				// new Handler() binds to the calling thread's looper, so this needs a thread that
				// has one, such as the main thread.
				if (!activity.isFinishing()) new Handler().postDelayed(new DelayedRefreshTask(this), 70000);
			}
		}
	}
}
