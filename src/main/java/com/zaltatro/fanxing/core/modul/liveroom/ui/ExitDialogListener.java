/*
 * Callback for an exit confirmation prompt: confirming dismisses the prompt first and then
 * finishes the live-room activity, while cancelling does nothing and leaves the activity running.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

final class ExitDialogListener implements DialogClickCallback {
    final BaseLiveRoomActivity activity;

    ExitDialogListener(BaseLiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(DialogInterface dialog) {
        dialog.dismiss();
        this.activity.finish();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
