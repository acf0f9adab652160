package com.zaltatro.fanxing.modul.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.information.ui.FansListActivity;
import com.zaltatro.fanxing.core.modul.information.ui.FollowsListActivity;
import com.zaltatro.fanxing.core.modul.information.ui.MessageListActivity;
import com.zaltatro.fanxing.core.modul.information.ui.ReportAvtivity;
import com.zaltatro.fanxing.core.modul.mount.ui.MyMountActivity;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoListActivity;

/**
 * 我的信息页（FxSdkLauncher.onResume打开）：用户昵称，进入留言、粉丝、关注、相册、坐骑与意见反馈
 */
public class MyInformationActivity extends BaseUIActivity implements View.OnClickListener {

	private TextView nickNameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_my_information);
		setContentView(R.layout.fx_myinfo_activity);
		nickNameText = (TextView) findViewById(R.id.fx_myinfo_nickname);
		findClickView(R.id.fx_myinfo_messages, this);
		findClickView(R.id.fx_myinfo_fans, this);
		findClickView(R.id.fx_myinfo_follows, this);
		findClickView(R.id.fx_myinfo_photos, this);
		findClickView(R.id.fx_myinfo_mounts, this);
		findClickView(R.id.fx_myinfo_feedback, this);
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

	private void showUser() {
		if (UserSession.hasUser()) {
			nickNameText.setText(UserSession.getCurrentUser().getNickName());
		} else {
			nickNameText.setText(R.string.fx_myinfo_not_logged_in);
		}
	}

	@Override
	public void onClick(View v) {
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
		}
		startActivity(new Intent(this, page));
	}
}
