/*
 * Dismisses the location dialog. Then, if a callback is set, it reads the picker's selection and
 * reports its first and second strings joined with no separator.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.view.View;

import com.zaltatro.fanxing.core.common.utils.Pair;

final class LocationConfirmListener implements View.OnClickListener {
    final UpdateDialogHelper helper;
    final CityPickerHelper picker;

    LocationConfirmListener(UpdateDialogHelper helper, CityPickerHelper picker) {
        this.helper = helper;
        this.picker = picker;
    }

    @Override
    public final void onClick(View v) {
        helper.dialog.dismiss();
        if (helper.callback != null) {
            Pair<String, String> province = picker.getSelectedCity();
            // A null selection reports nothing, although the dialog is already closed; a pair
            // ("A", "B") is reported as "AB".
            if (province != null)
                helper.callback.onLocationSelected(province.getFirst() + province.getSecond());
        }
    }
}
