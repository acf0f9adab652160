/*
 * Receives the outcome of the pay-info request for an AlipayActivity: the dialog is always
 * dismissed first, then success passes the pay info to activity.pay and failure shows the error in
 * a toast.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.recharge.MobilePayUrlCallback;

final class AlipayPayCallback implements MobilePayUrlCallback {

    final AlipayActivity activity;

    AlipayPayCallback(AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String payInfo) {
        activity.dismissDialog();
        activity.pay(payInfo);
    }

    @Override
    public final void onError(String msg) {
        activity.dismissDialog();
        ToastUtils.showToast(activity, "获取失败:" + msg);
    }
}
