/*
 * Runs the login screen. The account field is filled with the last account used, and one button is
 * added per third-party platform. A password login checks the fields, shows the loading dialog and
 * hands the request with its start time to LoginMonitorCallback. A third-party login first gets an
 * openid and token from SignInService, then logs in through UserHelper. Register is opened for a
 * result with request code 1, and a successful result sets RESULT_OK and closes this screen.
 * setLoading owns the single loading dialog and is released in onDestroy.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.thirdauth.ThirdAuthInfo;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;

import signin.SignInService;

/**
 * 登录：账号密码登录，或第三方授权登录；注册成功即已登录，找回密码打开网页
 */
public class LoginActivity extends BaseUIActivity implements View.OnClickListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_login_title);
		setContentView(R.layout.fx_login_activity);
		accountEdit = (EditText) findViewById(R.id.username_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		// The account field is pre-filled with the last account used, so the user usually only
		// types the password.
		accountEdit.setText(UserHelper.getLastLoginUser(this));
		findClickView(R.id.login_button, this);
		findClickView(R.id.love_btn_register, this);
		findClickView(R.id.fx_forgot_pwd_text, this);
		ViewGroup thirdParty = (ViewGroup) findViewById(R.id.thirdpartys_container);
		// Buttons are added in the order of ThirdAuthInfo.PLATFORMS, each bound to its own
		// platform info.
		for (ThirdAuthInfo info : ThirdAuthInfo.PLATFORMS) {
			Button button = new Button(this);
			button.setText(info.name);
			button.setOnClickListener(new ThirdAuthClickListener(this, info));
			thirdParty.addView(button);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_button) {
			// The account is trimmed but the password is taken as typed, so spaces in a password
			// count.
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			if (TextUtils.isEmpty(account)) {
				ToastUtils.show(this, R.string.fx_login_tip_account);
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.show(this, R.string.fx_login_tip_password);
			} else {
				// The dialog is shown before the request, so it covers the whole call until
				// something calls setLoading(false).
				setLoading(true);
				UserHelper.loginWithPassword(this, account, password, new LoginMonitorCallback(this, System.currentTimeMillis()));
			}
		} else if (id == R.id.love_btn_register) {
			// Request code 1 is the one onActivityResult checks for a completed registration.
			startActivityForResult(new Intent(this, RegisterActivity.class), 1);
		} else if (id == R.id.fx_forgot_pwd_text) {
			startActivity(new Intent(this, RetrievepwdActivity.class));
		}
	}

	/**
	 * 第三方平台授权后用它的openid与access token登录
	 */
	final void loginWithThirdAuth(final ThirdAuthInfo info) {
		// A cancelled authorization does nothing, so no dialog appears and the screen stays as it
		// was.
		SignInService.authorize(info.partnerId, new SignInService.Callback() {
			@Override
			public void onAuthorized(String openId, String accessToken, String unionId) {
				// The loading dialog starts only after authorization returns, not while the
				// platform's own screen is up.
				setLoading(true);
				UserHelper.loginThirdParty(LoginActivity.this, info.partnerId, openId, accessToken, unionId,
						new UmsLoginCallback(LoginActivity.this));
			}

			@Override
			public void onCancel() {
			}
		});
	}

	final void setLoading(boolean loading) {
		// A repeated show is ignored while a dialog exists, and a hide with no dialog does
		// nothing. The field is cleared on hide so the next show creates a new dialog.
		if (loading && loadingDialog == null) {
			loadingDialog = DialogUtils.showLoadingDialog(this, R.string.fx_login_loading);
		} else if (!loading && loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * 登录结束：已登录时以RESULT_OK返回
	 */
	final void onLoginFinished() {
		// Only sets the result when a session exists; closing the screen is left to the caller.
		if (UserSession.isLogin()) {
			setResult(Activity.RESULT_OK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功时已登录
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			onLoginFinished();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Closed before the activity is torn down, so no dialog window outlives it.
		setLoading(false);
		super.onDestroy();
	}
}
