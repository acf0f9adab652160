/*
 * On click, dismisses whatever dialog the owning helper holds at that moment; this is the dialog
 * from its latest show call.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final UpdateDialogHelper owner;

    CancelClickListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
