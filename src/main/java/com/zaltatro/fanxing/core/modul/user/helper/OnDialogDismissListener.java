/*
 * Hides the soft keyboard for the helper's activity whenever the attached dialog is dismissed,
 * whether by a button or by cancelling.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

final class OnDialogDismissListener implements DialogInterface.OnDismissListener {
    final UpdateDialogHelper owner;

    OnDialogDismissListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ScreenUtils.hideSoftInput(owner.activity);
    }
}
