/*
 * Handles registration outcomes for RegisterActivity. Success reports statistics, returns
 * RESULT_OK and closes, while onResult shows a failure message and closes only when isNamePass is
 * false.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.RegisterListener;
import com.zaltatro.fanxing.core.statistics.StatisticsReporter;
import com.zaltatro.fx.ums.UmsFacade;

/**
 * @category 注册回调
 */
final class RegisterCallback implements RegisterListener {
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity act) {
		this.activity = act;
	}

	@Override
	public final void onSuccess(UserInfo user) {
		StatisticsReporter.reportRegister(activity.currentActivity, 0);
		ToastUtils.showToast(activity, R.string.fx_register_success);
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		activity.hideProgress();
	}

	@Override
	public final void onResult(boolean isNamePass, String msg) {
		// When isNamePass is false, the given message is replaced by a fixed string and the screen
		// then closes with RESULT_CANCELED. Otherwise a "register_failture" event is logged and
		// the screen stays open.
		if(!isNamePass){
			msg = activity.getString(R.string.fx_register_fail_login);
		}else{
			UmsFacade.reportEventSimple(activity.currentActivity, "register_failture");
		}
		// Only reachable when isNamePass is true; for example, a null msg becomes the generic
		// failure string.
		if (TextUtils.isEmpty(msg)) {
			msg = activity.getString(R.string.fx_register_fail);
		}
		ToastUtils.showToast(activity, msg);
		if(!isNamePass){
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
		}
		activity.hideProgress();
	}

}
