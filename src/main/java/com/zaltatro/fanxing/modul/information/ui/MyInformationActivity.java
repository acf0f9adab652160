/*
 * Account screen: onCreate binds the avatar, nickname and coin views and routes every entry row
 * and the logout button to onClick, and showUser fills the views from UserSession. The same
 * refresh runs on login, logout and user info change, so the screen follows session changes while
 * it is open. onClick either confirms logout, sends a guest to login, or starts the page mapped
 * from the clicked row.
 */
package com.zaltatro.fanxing.modul.information.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.AvatarUrlUtils;
import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.modul.information.ui.FansListActivity;
import com.zaltatro.fanxing.core.modul.information.ui.FollowsListActivity;
import com.zaltatro.fanxing.core.modul.information.ui.MessageListActivity;
import com.zaltatro.fanxing.core.modul.information.ui.ReportAvtivity;
import com.zaltatro.fanxing.core.modul.mount.ui.MyMountActivity;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.ui.ModifyPassActivity;
import com.zaltatro.fanxing.core.modul.user.ui.UpdateUserInfoActivity;

/**
 * 我的信息页（FxSdkLauncher.onResume打开）：用户头像、昵称与星币（未登录时打开登录页，登录后打开资料页），
 * 进入留言、粉丝、关注、相册、坐骑、意见反馈与修改密码，退出登录
 */
public class MyInformationActivity extends BaseUIActivity implements View.OnClickListener {

	private ImageView headImage;
	private TextView nickNameText;
	private TextView coinText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_my_information);
		setContentView(R.layout.fx_myinfo_activity);
		headImage = (ImageView) findViewById(R.id.fx_myinfo_head);
		nickNameText = (TextView) findViewById(R.id.fx_myinfo_nickname);
		coinText = (TextView) findViewById(R.id.fx_myinfo_coin);
		findClickView(R.id.fx_myinfo_user, this);
		findClickView(R.id.fx_myinfo_messages, this);
		findClickView(R.id.fx_myinfo_fans, this);
		findClickView(R.id.fx_myinfo_follows, this);
		findClickView(R.id.fx_myinfo_photos, this);
		findClickView(R.id.fx_myinfo_mounts, this);
		findClickView(R.id.fx_myinfo_feedback, this);
		findClickView(R.id.fx_myinfo_modify_pass, this);
		findClickView(R.id.logout_button, this);
		// Fills the views once at creation; later changes arrive through the callbacks below.
		showUser();
	}

	@Override
	public void onUserLogin() {
		showUser();
	}

	@Override
	public void onUserLogout() {
		showUser();
	}

	@Override
	public void onUserInfoChanged() {
		showUser();
	}

	private void showUser() {
		// Null for a guest, which decides every branch below.
		UserInfo user = UserSession.getCurrentUser();
		// A guest passes a null URL together with the default avatar drawable.
		AppNavigator.getOrCreateImageLoader().displayImage(user == null ? null : AvatarUrlUtils.toFullUrl(this, user.getUserLogoM()),
				headImage, R.drawable.fx_icon_user_default_100_square);
		// Logout is shown only while someone is logged in.
		findViewById(R.id.logout_button).setVisibility(user == null ? View.GONE : View.VISIBLE);
		if (user != null) {
			nickNameText.setText(user.getNickName());
			// The coin count is formatted by NumberUtils and placed into the fx_myinfo_coin
			// string.
			coinText.setText(getString(R.string.fx_myinfo_coin, NumberUtils.formatNumber(user.getCoin())));
		} else {
			nickNameText.setText(R.string.fx_myinfo_not_logged_in);
			// Cleared so a former user's coins don't stay on screen after logout.
			coinText.setText(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.logout_button) {
			// Logout runs only after confirm; both buttons dismiss the dialog themselves.
			DialogUtils.showCustomDialog(this, getLayoutInflater().inflate(R.layout.fx_myinfo_logout_dialog, null),
					getString(R.string.fx_confirm), getString(R.string.fx_cancel), new DialogClickCallback() {
						@Override
						public void onConfirm(DialogInterface dialog) {
							dialog.dismiss();
							UserHelper.logout(MyInformationActivity.this);
						}

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
			return;
		}
		// Only the user row checks the login here; the other rows open their pages without a
		// check.
		if (v.getId() == R.id.fx_myinfo_user && !UserSession.hasUser()) {
			AppNavigator.openLoginPage(this);
			return;
		}
		// Default target: the feedback row, and any id not matched below, opens ReportAvtivity.
		Class<?> page = ReportAvtivity.class;
		if (v.getId() == R.id.fx_myinfo_messages) {
			page = MessageListActivity.class;
		} else if (v.getId() == R.id.fx_myinfo_fans) {
			page = FansListActivity.class;
		} else if (v.getId() == R.id.fx_myinfo_follows) {
			page = FollowsListActivity.class;
		} else if (v.getId() == R.id.fx_myinfo_photos) {
			page = PhotoListActivity.class;
		} else if (v.getId() == R.id.fx_myinfo_mounts) {
			page = MyMountActivity.class;
		} else if (v.getId() == R.id.fx_myinfo_user) {
			page = UpdateUserInfoActivity.class;
		} else if (v.getId() == R.id.fx_myinfo_modify_pass) {
			page = ModifyPassActivity.class;
		}
		startActivity(new Intent(this, page));
	}
}
