/*
 * Stores the spinner's selected operator on MobileCardActivity and hides the soft keyboard
 * whenever the selection changes or clears.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

final class MobileCardSpinnerListener implements AdapterView.OnItemSelectedListener {

    final MobileCardActivity activity;

    MobileCardSpinnerListener(MobileCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position is stored as is, so selectedOperator follows the spinner's item order.
        activity.selectedOperator = position;
        ScreenUtils.hideSoftInput(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        ScreenUtils.hideSoftInput(activity);
    }
}
