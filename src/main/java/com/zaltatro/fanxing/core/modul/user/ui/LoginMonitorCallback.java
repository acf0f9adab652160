/*
 * Ends a login attempt on LoginActivity. Both outcomes clear the loading state, report the elapsed
 * milliseconds to MonitorReporter under id 60023 and call onLoginFinished, but only success closes
 * the screen.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LoginResultCallback;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;

/**
 * 登录监控回调
 */
final class LoginMonitorCallback implements LoginResultCallback {
    final LoginActivity activity;
    /**
     * Wall-clock millis supplied by the creator; each report subtracts it from the current time.
     */
    final long startTime;

    LoginMonitorCallback(LoginActivity act, long time) {
        this.activity = act;
        this.startTime = time;
    }

    @Override
    public final void onSuccess(UserInfo ui) {
        activity.setLoading(false);
        MonitorReporter.report(60023,
                1,
                System.currentTimeMillis() - startTime, null, null);

        ToastUtils.showToast(activity, R.string.fx_login_success);
        activity.onLoginFinished();
        activity.finish();
    }

    @Override
    public final void onFailure(String s) {
        activity.setLoading(false);
        // The raw failure text, null or empty included, is reported before any default replaces
        // it.
        MonitorReporter.report(60023,
                0,
                System.currentTimeMillis() - startTime, null, s);

        // A null or empty message falls back to the generic login-failure string, so the toast is
        // never blank.
        if (TextUtils.isEmpty(s)) {
            s = activity.getString(R.string.fx_login_failture);
        }
        ToastUtils.showToast(activity, s);
        activity.onLoginFinished();
    }

}
