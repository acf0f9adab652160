/*
 * On click, closes the nickname dialog through the helper's dialog field and passes nothing to the
 * callback.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

final class NicknameCancelListener implements View.OnClickListener {
    final UpdateDialogHelper owner;

    NicknameCancelListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
