/*
 * Shows another user's profile: avatar, nickname, follow toggle, message board, photo album and
 * report entry. onCreate reads the guest id, wires the views, and builds one GuestInfoHandler that
 * both the FocusHelper presenter and the comment input helper share. The static methods are the
 * handler-facing updates that write results back into the views. A full refresh runs at startup,
 * and a silent one after login.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.modul.information.adapter.MessageAdapter;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.modul.information.helper.CommentInputHelper;
import com.zaltatro.fanxing.core.modul.information.helper.FocusHelper;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;

import java.util.List;

/**
 * 客人（其他用户）信息页：头像、昵称、关注、留言、相册与举报
 */
public class GuestInformationActivity extends BaseUIActivity {

	/**
	 * Taken from the intent's "userId" extra; 0 when the extra is absent.
	 */
	long guestId;
	/**
	 * Used for following and for full or silent refreshes of this guest's data.
	 */
	FocusHelper presenter;
	ImageView avatarView;
	TextView nameView;
	TextView followView;
	MessageAdapter adapter;

	static void handleClick(GuestInformationActivity activity) {
		// Toggles the follow state through the presenter; the label is updated later through
		// updateFollowState.
		activity.presenter.toggleFollow();
	}

	static void showAvatar(GuestInformationActivity activity, Bitmap bitmap) {
		activity.avatarView.setImageBitmap(bitmap);
	}

	static void updateTitle(GuestInformationActivity activity, String title) {
		activity.setTitle(title);
	}

	static void updateUserInfo(GuestInformationActivity activity, UserInfo user) {
		activity.nameView.setText(user.getNickName());
		String url = user.getUserLogoM();
		// The listener gets the url too, so it knows which image it was started for.
		AppNavigator.getOrCreateImageLoader().displayImage(url, activity.avatarView, 0, new GuestAvatarLoadListener(activity, url));
	}

	static void onUserInfoLoaded(GuestInformationActivity activity) {
		// The title copies the nickname already shown, so updateUserInfo must run first.
		activity.setTitle(activity.nameView.getText());
	}

	static void updateList(GuestInformationActivity activity, List list) {
		activity.adapter.setItems(list);
	}

	static void updateFollowState(GuestInformationActivity activity, Boolean following) {
		// following is unboxed here, so it must not be null; true shows the unfollow label and
		// false shows the follow label.
		activity.followView.setText(following ? R.string.fx_guest_unfollow : R.string.fx_guest_follow);
	}

	static void showMessage(GuestInformationActivity activity, MessageInfo message) {
		// A newly posted message goes to the top of the list.
		activity.adapter.prependItem(0, message);
	}

	final void refresh(boolean all) {
		if (all) {
			// all selects a full refresh; otherwise the presenter refreshes silently.
			presenter.refreshAll();
		} else {
			presenter.refreshSilently();
		}
	}

	@Override
	public void onUserLogin() {
		super.onUserLogin();
		// A silent refresh after login reloads the data without the full refresh used at startup.
		refresh(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_guest_info_activity);
		// A missing extra leaves guestId at 0, which the presenter and both pages then receive.
		guestId = getIntent().getLongExtra("userId", 0);
		avatarView = (ImageView) findViewById(R.id.fx_guest_avatar);
		nameView = (TextView) findViewById(R.id.fx_guest_nickname);
		followView = (TextView) findClickView(R.id.fx_guest_follow, new GuestActivityClickListener(this));
		// Photos and report share one listener class; the boolean picks which page openPage
		// starts.
		findClickView(R.id.fx_guest_photos, new GuestPageClickListener(this, false));
		findClickView(R.id.fx_guest_report, new GuestPageClickListener(this, true));
		adapter = new MessageAdapter(this, AppNavigator.getOrCreateImageLoader());
		((ListView) findViewById(R.id.fx_guest_messages)).setAdapter(adapter);
		// The same handler is given to the presenter and the comment input helper, so both send
		// their results through it.
		GuestInfoHandler handler = new GuestInfoHandler(this);
		// Must exist before refresh(true) below, which calls into it.
		presenter = new FocusHelper(this, handler, guestId);
		new CommentInputHelper(this, findViewById(R.id.fx_input_layout), handler);
		// The initial load is a full refresh.
		refresh(true);
	}

	/** 相册打开该用户的相片，举报交给举报页（reportType 1） */
	static void openPage(GuestInformationActivity activity, boolean report) {
		if (report) {
			// Report type 1 makes ReportAvtivity report the user in toUserId instead of showing
			// feedback.
			Intent intent = new Intent(activity, ReportAvtivity.class);
			intent.putExtra("reportType", 1);
			intent.putExtra("toUserId", activity.guestId);
			activity.startActivity(intent);
		} else {
			// Without report, the album page opens for this guest.
			PhotoListActivity.start(activity, activity.guestId);
		}
	}
}
