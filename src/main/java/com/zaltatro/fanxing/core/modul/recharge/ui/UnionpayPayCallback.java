/*
 * Ends the order request started by UnionpayHandler: the loading dialog is always closed if it is
 * showing, then a returned order number launches the plugin through UPPayAssistEx.startPay and an
 * error is shown as a toast.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.recharge.UnionPayCallback;
import com.unionpay.UPPayAssistEx;

final class UnionpayPayCallback implements UnionPayCallback {

    final UnionpayActivity activity;

    UnionpayPayCallback(UnionpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String tn) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }

        // The order number goes in as the fourth argument with the fixed "00" argument; the
        // plugin's result comes back through UnionpayActivity.onActivityResult.
        UPPayAssistEx.startPay(activity, null, null, tn, "00");
    }

    @Override
    public final void onError(String msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.showToast(activity, msg);
    }
}
