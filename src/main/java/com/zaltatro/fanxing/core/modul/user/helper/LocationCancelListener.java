/*
 * On click, closes the location dialog through the helper's dialog field without reporting any
 * selection.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

final class LocationCancelListener implements View.OnClickListener {
    final UpdateDialogHelper owner;

    LocationCancelListener(UpdateDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
