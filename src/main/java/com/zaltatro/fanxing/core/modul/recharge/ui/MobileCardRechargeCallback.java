/*
 * Reports the final card recharge result back to MobileCardActivity. Success refreshes coins and
 * the user record, logs events and stops the progress timer. A failure is logged with its status
 * code first. Then a status of -1 ends the attempt, a positive retryCount resends the same
 * payInfo, and otherwise only a non-empty message is shown.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.recharge.PayResultCallback;
import com.zaltatro.fx.ums.UmsFacade;

final class MobileCardRechargeCallback implements PayResultCallback {

    final MobileCardActivity activity;
    /**
     * Used only to compute the elapsed time sent to MonitorReporter.
     */
    final long startTime;
    /**
     * Kept so a failed attempt can be resent unchanged through activity.pay.
     */
    final String payInfo;

    MobileCardRechargeCallback(MobileCardActivity activity,
            long startTime,
            String payInfo) {
        this.activity = activity;
        this.startTime = startTime;
        this.payInfo = payInfo;
    }

    @Override
    public final void onSuccess() {
        activity.refreshCoin();
        UserHelper.fetchCurrentUser((Context) activity, (UserInfoCallback) null);
        UmsFacade.reportEvent(activity, "app_recharge", activity.userIdentifier);
        ToastUtils.showToast(activity, "恭喜，充值成功！");
        // Status 1 with the time since startTime marks success; onError reports the same id with
        // 0.
        MonitorReporter.report(60020,
                1,
                System.currentTimeMillis() - startTime,
                null, null);
        // The timer and loading view are only touched while the activity is not finishing.
        if (!activity.isFinishing()) {
            activity.timerHandler.removeMessages(1);
            activity.dismissLoading();
        }
    }

    @Override
    public final void onError(Integer statusCode, String msg) {
        new StringBuilder("--->充值失败:").append(msg);
        // Reported before any branch, so each failure is logged, including ones that are then
        // retried.
        MonitorReporter.report(60020,
                0,
                System.currentTimeMillis() - startTime,
                statusCode, msg);
        // -1 ends the attempt: both timer messages are removed so progress stops, and a blank
        // message falls back to the recharge_hint_recharge_fail string.
        if (statusCode != null && statusCode.intValue() == -1) {
            activity.timerHandler.removeMessages(1);
            activity.timerHandler.removeMessages(2);
            String demsg =
                    TextUtils.isEmpty(msg) ? activity.getString(R.string.recharge_hint_recharge_fail) : msg;
            activity.toast = ToastUtils.showToast(activity, demsg);
            activity.dismissLoading();
            return;
        }
        // A retry reuses the same payInfo and skips the toast below.
        if (activity.retryCount > 0) {
            activity.pay(payInfo);
            return;
        }

        // With no retry left, an empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            activity.toast = ToastUtils.showToast(activity, "充值失败：" + msg);
        }
    }
}
