/*
 * Handles message 999 from the coin list on UnionpayActivity: it turns the chosen amount into a
 * string, checks login, then the installed plugin, and only then requests an order. A missing
 * plugin, or on API 21 and later one whose versionCode is below 45, leads to
 * downloadUnionpayPlugin instead of an order. The order request also needs a non-empty
 * "union_pay_type" extra and finishes in UnionpayPayCallback.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.recharge.UnionPayProtocol;

final class UnionpayHandler extends Handler {

    final UnionpayActivity activity;

    UnionpayHandler(UnionpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 999: {
                Bundle bundle = msg.getData();
                double rechargeCoin = bundle.getDouble("recharge_coin");
                // For example, 100 becomes "100.0"; this string is both sent with the order and
                // stored on the activity.
                String rechargeMoney = String.valueOf(rechargeCoin);
                if (!UserSession.isLoggedIn()) {
                    ToastUtils.showToast(activity, "请先登录");
                } else {
                    PackageInfo packageInfo = activity.getUnionpayPackageInfo();
                    if (packageInfo == null) {
                        // 没有安装银联支付控件，下载，并回调安装apk
                        ToastUtils.showToast(activity, "正在安装银联支付插件，请稍候...");
                        activity.downloadUnionpayPlugin();
                    } else if (Build.VERSION.SDK_INT >= 21 && packageInfo.versionCode < 45) {
                        ToastUtils.showToast(activity, "当前银联支付插件版本过低，正在更新...");
                        activity.downloadUnionpayPlugin();
                    } else {
                        // 已安装银联支付控件，请求订单
                        activity.rechargeMoney = rechargeMoney;
                        String userId = String.valueOf(UserSession.getUserId());
                        String kugouId = String.valueOf(UserSession.getKugouId());
                        Intent intent = activity.getIntent();
                        String unionPayType = intent.getStringExtra("union_pay_type");
                        // unionPayType为"01"，表示是个借记卡支付，否则为"02"信用卡支付。
                        if (unionPayType != null && !"".equals(unionPayType)) {
                            // On first use the dialog is only created; later requests re-show it
                            // if it is no longer showing.
                            if (activity.loadingDialog == null) {
                                activity.loadingDialog = DialogUtils.createLoadingDialog(activity,
                                        false);
                            } else if (!activity.loadingDialog.isShowing()) {
                                activity.loadingDialog.show();
                            }
                            new UnionPayProtocol(activity).requestUnionPay(userId, kugouId,
                                    unionPayType, rechargeMoney, new UnionpayPayCallback(activity));
                        }
                    }
                }
            }
            default:
                break;
        }
    }
}
