/*
 * On click, reads the row index from the clicked view's tag, dismisses the dialog, and passes the
 * option label at that index to the callback if one is set.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

final class SexClickListener implements View.OnClickListener {
    final UpdateDialogHelper helper;
    final String[] options;

    SexClickListener(UpdateDialogHelper helper, String[] options) {
        this.helper = helper;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be an Integer within the options array; for example, tag 1 selects
        // options[1].
        int index = (Integer)v.getTag();
        helper.dialog.dismiss();
        if (helper.callback != null)
            helper.callback.onSexSelected(options[index]);
    }
}
