/*
 * Starts a mobile card recharge on each click that ClickHelper.isClickAllowed() accepts; rejected
 * clicks do nothing.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;

final class MobileCardClickListener implements View.OnClickListener {

    final MobileCardActivity activity;

    MobileCardClickListener(MobileCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (ClickHelper.isClickAllowed()) {
            activity.recharge();
        }
    }
}
