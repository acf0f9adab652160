/*
 * Runs the sign-up screen. It checks the account and password against ordered validation rules,
 * toasts the first failing rule's tip, and otherwise shows a loading dialog and registers through
 * UserHelper with RegisterCallback. checkRules and checkPassword are static and package-visible,
 * and ModifyPassActivity reuses checkPassword for its new-password check.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.common.validate.StringValidate;
import com.zaltatro.fanxing.core.common.validate.ValidateRule;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;

/**
 * 注册：账号、密码与确认密码，注册后即登录
 */
public class RegisterActivity extends BaseUIActivity implements View.OnClickListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setTitle(R.string.fx_register_title);
		setContentView(R.layout.fx_register_activity);
		accountEdit = (EditText) findViewById(R.id.kg_reg_user_name);
		passwordEdit = (EditText) findViewById(R.id.kg_reg_user_pwd);
		confirmEdit = (EditText) findViewById(R.id.kg_reg_confirm_pass);
		findClickView(R.id.kg_reg_user_complete, this);
		findClickView(R.id.user_service_regulations, this);
	}

	/**
	 * 依次检查各规则，返回第一条不通过的提示，都通过时为0
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int checkRules(ValidateRule[] rules) {
		// Rules are checked in array order. The first rule for which StringValidate.validate
		// returns true stops the loop, and its tip is returned as the result.
		for (ValidateRule rule : rules) {
			if (StringValidate.validate(rule)) {
				// The tip must be an Integer string-resource id, or this cast throws.
				return (Integer) rule.tip;
			}
		}
		return 0;
	}

	/**
	 * 密码规则：不为空，6到16个字符，与确认密码相同
	 */
	@SuppressWarnings("rawtypes")
	static int checkPassword(String password, String confirm) {
		// The empty check comes before the length check, so an empty password reports only the
		// empty-password tip.
		int tip = checkRules(new ValidateRule[] {
				new ValidateRule<Integer, String>("isEmpty", R.string.fx_reg_tip_password, password),
				new ValidateRule<Integer, Object[]>(false, "validateLength", R.string.fx_reg_tip_password_length,
						new Object[] { password, 6, 16 }) });
		// The confirmation is compared only after the rules pass. For "secret12" against
		// "secret13", the result is the confirm tip.
		if (tip == 0 && !password.equals(confirm)) {
			tip = R.string.fx_reg_tip_password_confirm;
		}
		return tip;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onClick(View v) {
		// The terms link is handled first. Any other click is treated as submit.
		if (v.getId() == R.id.user_service_regulations) {
			startActivity(new Intent(this, UserServiceRegulationActivity.class));
			return;
		}
		String account = accountEdit.getText().toString().trim();
		// The account is trimmed but the password is not, the same as on the login screen.
		String password = passwordEdit.getText().toString();
		// 账号：不为空，4到20个汉字、字母或数字
		int tip = checkRules(new ValidateRule[] {
				new ValidateRule<Integer, String>("isEmpty", R.string.fx_reg_tip_username, account),
				new ValidateRule<Integer, Object[]>(false, "validateLength", R.string.fx_reg_tip_username_length,
						new Object[] { account, 4, 20 }),
				new ValidateRule<Integer, Object[]>(false, "chineseAndLetterAndNumber", R.string.fx_reg_tip_username_length,
						new Object[] { account }) });
		// The password is checked only if the account passes, so at most one tip is shown.
		if (tip == 0) {
			tip = checkPassword(password, confirmEdit.getText().toString());
		}
		if (tip != 0) {
			ToastUtils.show(this, tip);
			return;
		}
		progressDialog = DialogUtils.showLoadingDialog(this, R.string.fx_register_loading);
		UserHelper.register(this, account, password, new RegisterCallback(this));
	}

	final void hideProgress() {
		// Cleared after dismiss so repeated calls are harmless.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
