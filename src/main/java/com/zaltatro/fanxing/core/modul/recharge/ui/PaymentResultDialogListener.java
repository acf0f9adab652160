/*
 * Button callback for the payment result dialog that UnionpayActivity shows: confirm closes the
 * dialog and cancel does nothing.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

final class PaymentResultDialogListener implements DialogClickCallback {

    final UnionpayActivity activity;

    PaymentResultDialogListener(UnionpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }

}
