/*
 * Turns payment-result and check messages into UI feedback for an AlipayActivity. A what of 1
 * carries the raw result string, which AlipayResultParser reduces to a status code. Success
 * refreshes the user record, logs events and redraws the coin balance; a pending code only informs
 * the user; every other code counts as failure. A what of 2 shows the check result as a toast. The
 * handler reads the activity's rechargeMoney and startTime, so both must be set before the payment
 * is launched.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.NumberUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.recharge.helper.AlipayResultParser;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.modul.user.helper.UserInfoCallback;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fx.ums.UmsFacade;

final class AlipayHandler extends Handler {

    /**
     * Strong reference to the activity whose fields, views and context each message uses.
     */
    final AlipayActivity activity;

    AlipayHandler(AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // For what 1, msg.obj must be a String, or this cast throws ClassCastException.
                String rawResult = (String) msg.obj;
                AlipayResultParser apr = new AlipayResultParser(rawResult);
                String resultCode = apr.getResultCode();
                // "9000" is the only code treated as success; TextUtils.equals accepts a null
                // code, which falls through to the failure branch.
                if (TextUtils.equals(resultCode, "9000")) {
                    // The null callback means the fetch is not awaited, so the balance drawn below
                    // comes from the session as it stands now.
                    UserHelper.fetchCurrentUser((Context) activity, (UserInfoCallback) null);
                    UmsFacade.reportEvent(activity, "app_recharge", activity.rechargeMoney);
                    ToastUtils.showToast(activity, "支付成功");
                    // Duration runs from activity.startTime; status 1 marks success, and the
                    // failure branch reports the same id with 0.
                    MonitorReporter.report(60018,
                            1,
                            System.currentTimeMillis() - activity.startTime,
                            null, null);
                    TextView tv = (TextView) activity.findViewById(R.id.star_coin_text);
                    // Requires a current user in UserSession, since its coin count is read without
                    // a check.
                    tv.setText(NumberUtils.formatNumber(UserSession.getCurrentUser().getCoin()));
                } else if (TextUtils.equals(resultCode, "8000")) {
                    // 判断resultStatus 为非“9000”可能为支付结果确认中
                    ToastUtils.showToast(activity, "支付结果确认中");
                } else {
                    // 非官方给定的错误，一律按失败处理
                    ToastUtils.showToast(activity, "支付失败");
                    MonitorReporter.report(60018,
                            0,
                            System.currentTimeMillis() - activity.startTime,
                            null, null);
                }
                break;
            }
            case 2:
                // msg.obj is only concatenated, so any type, or null, is accepted here.
                ToastUtils.showToast(activity, "检查结果为：" + msg.obj);
                break;
            default:
                break;
        }
    }
}
