/*
 * Handles a password-change result for ModifyPassActivity. Success opens the login page, sets
 * RESULT_OK and closes; failure shows a message and keeps the screen open.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.StatusCallback;

/**
 * @category 修改登录密码回调
 */
final class ModifyPassCallback implements StatusCallback {
	final ModifyPassActivity activity;

	ModifyPassCallback(ModifyPassActivity act) {
		this.activity = act;
	}

	@Override
	public final void onSuccess() {
		AppNavigator.openLoginPage(activity);
		ToastUtils.showToast(activity, R.string.fx_settting_modify_pass_sucess);
		activity.setResult(Activity.RESULT_OK);
		activity.hideProgress();
		activity.finish();
	}

	@Override
	public final void onFailure(String s) {
		// A null or empty message falls back to the string resource, and calling "".equals(s)
		// first cannot throw on null.
		if (!"".equals(s) && null != s) {
			ToastUtils.showToast(activity, s);
		} else {
			ToastUtils.showToast(activity,
					R.string.fx_settting_modify_pass_faile);
		}
		activity.hideProgress();
	}

}
