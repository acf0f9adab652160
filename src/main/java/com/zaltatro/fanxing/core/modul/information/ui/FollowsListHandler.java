/*
 * Delivers follows-list results to FollowsListActivity on the handler's thread, chosen by
 * msg.what: 1 shows a list, 2 appends one, 4 reports a failure with arg1 as the code and obj as
 * the message, 3 stops loading.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

final class FollowsListHandler extends Handler {

	private WeakReference<FollowsListActivity> activityRef;

	public FollowsListHandler(FollowsListActivity activity) {

		activityRef = new WeakReference<FollowsListActivity>(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {

		// The activity is held weakly, so messages arriving after it has been collected are
		// dropped.
		FollowsListActivity activity = activityRef.get();
		if (activity != null) {

			switch (msg.what) {

			case 1:
				FollowsListActivity.showFollows(activity, (List) msg.obj);
				break;

			case 2:
				FollowsListActivity.appendFollows(activity, (List) msg.obj);
				break;
			case 4:
				activity.controller.onLoadFailure(false, msg.arg1, (String) msg.obj);
				break;

			case 3:
				activity.controller.stopLoading();
				break;

			}
		}
	}

}
