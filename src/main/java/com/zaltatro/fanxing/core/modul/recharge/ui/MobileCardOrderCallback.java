/*
 * Handles the card order request: on success it sets progress to 300, starts timer message 1 and
 * pays with the returned info; on failure it hides loading and keeps the error toast in
 * activity.toast.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.recharge.CardRechargeCallback;

final class MobileCardOrderCallback implements CardRechargeCallback {

    final MobileCardActivity activity;

    MobileCardOrderCallback(MobileCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String payInfo) {
        activity.setRechargeProgress(300);
        // Message 1 is the one MobileCardRechargeCallback removes on success or on status -1.
        activity.timerHandler.sendEmptyMessage(1);
        activity.pay(payInfo);
    }

    @Override
    public final void onError(String msg) {
        activity.dismissLoading();
        activity.toast = ToastUtils.showToast(activity, "请求订单失败：" + msg);
    }
}
