/*
 * Follows the same login result flow as LoginMonitorCallback, but each outcome is logged as a
 * "fx2_login" UMS event with value "1" or "0" instead of a timed report.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginResultCallback;
import com.zaltatro.fx.ums.UmsFacade;

/**
 * 登录结果回调
 *
 */
final class UmsLoginCallback implements LoginResultCallback {
	final LoginActivity activity;

	UmsLoginCallback(LoginActivity act) {
		this.activity = act;
	}

	@Override
	public final void onSuccess(UserInfo ui) {
		activity.setLoading(false);
		ToastUtils.showToast(activity, R.string.fx_login_success);
		activity.onLoginFinished();
		// The event is sent after finish(), which only schedules closing, so currentActivity is
		// still usable here.
		activity.finish();
		UmsFacade.reportEvent(activity.currentActivity, "fx2_login", "1");
	}

	@Override
	public final void onFailure(String s) {
		activity.setLoading(false);
		// A null or empty failure message falls back to the generic login-failure string.
		if (TextUtils.isEmpty(s)) {
			s = activity.getString(R.string.fx_login_failture);
		}
		ToastUtils.showToast(activity, s);
		activity.onLoginFinished();
		UmsFacade.reportEvent(activity.currentActivity, "fx2_login", "0");
	}

}
