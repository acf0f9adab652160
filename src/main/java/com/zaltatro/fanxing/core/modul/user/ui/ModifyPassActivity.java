/*
 * Runs the change-password screen for a valid session. On click, it checks the old password is not
 * empty and that the new password passes RegisterActivity.checkPassword. It then shows a loading
 * dialog and sends the old and new passwords through UserHelper to ModifyPassCallback.
 * hideProgress closes that dialog.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;

/**
 * 修改登录密码：旧密码、新密码与确认；成功后会话清除，重新登录
 */
public class ModifyPassActivity extends BaseUIActivity implements View.OnClickListener {

	private EditText oldEdit;
	private EditText newEdit;
	private EditText confirmEdit;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a valid session the screen closes before any view is set up, so the fields stay
		// null.
		if (!UserSession.isSessionValid()) {
			finish();
			return;
		}
		showTopHomeAsUp(true);
		setTitle(R.string.fx_settting_modify_pass);
		setContentView(R.layout.fx_modify_pass_activity);
		oldEdit = (EditText) findViewById(R.id.fx_old_pwd_edit);
		newEdit = (EditText) findViewById(R.id.fx_new_pwd_edit);
		confirmEdit = (EditText) findViewById(R.id.fx_confirm_pwd_edit);
		findClickView(R.id.fx_modify_pass_button, this);
	}

	@Override
	public void onClick(View v) {
		// Only the submit button uses this listener, so every click is a submit.
		String oldPassword = oldEdit.getText().toString();
		// 0 means all checks passed. An empty old password is reported first, before any
		// new-password rule.
		int tip = TextUtils.isEmpty(oldPassword) ? R.string.fx_settting_modify_pass_old
				: RegisterActivity.checkPassword(newEdit.getText().toString(), confirmEdit.getText().toString());
		if (tip != 0) {
			ToastUtils.show(this, tip);
			return;
		}
		progressDialog = DialogUtils.showLoadingDialog(this, R.string.fx_settting_modify_pass_loading);
		// The new password is sent exactly as typed, untrimmed, matching what checkPassword
		// checked.
		UserHelper.requestUserInfo(this, UserSession.getKugouId(), oldPassword, newEdit.getText().toString(),
				new ModifyPassCallback(this));
	}

	final void hideProgress() {
		// Cleared after dismiss so a second call does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
