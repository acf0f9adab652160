/*
 * Dispatches messages for GuestInformationActivity on the handler's thread, holding the activity
 * only weakly so messages arriving after it is collected are dropped. msg.what selects the action,
 * and obj carries the payload each case casts: a title String, a UserInfo, a List, a follow-state
 * Boolean, a MessageInfo, or reply text.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

import java.lang.ref.WeakReference;
import java.util.List;

final class GuestInfoHandler extends Handler {

	private WeakReference<GuestInformationActivity> activityRef;

	public GuestInfoHandler(GuestInformationActivity activity) {

		activityRef = new WeakReference<GuestInformationActivity>(activity);
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {

		GuestInformationActivity activity = activityRef.get();
		if (activity != null) {

			switch (msg.what) {

			case 1:
				GuestInformationActivity.updateTitle(activity, (String) msg.obj);
				break;

			case 3:
				// The user info is applied before onUserInfoLoaded runs, so that step sees the new
				// data.
				GuestInformationActivity.updateUserInfo(activity, (UserInfo) msg.obj);
				GuestInformationActivity.onUserInfoLoaded(activity);
				break;

			case 4:
				GuestInformationActivity.updateList(activity, (List) msg.obj);
				break;

			case 5:
				GuestInformationActivity.updateFollowState(activity, (Boolean) msg.obj);
				break;

			case 8:
				GuestInformationActivity.showMessage(activity, (MessageInfo) msg.obj);
				break;

			case 6:
				// Replies with a null target message, using obj as the text.
				activity.presenter.replyToMessage(null, (String) msg.obj);
				break;

			case 7:
				// Refreshes the screen with true as the argument; this message carries no payload.
				activity.refresh(true);
				break;
			}
		}
	}

}
