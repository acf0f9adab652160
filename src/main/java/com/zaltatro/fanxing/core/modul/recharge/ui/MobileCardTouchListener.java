/*
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

final class MobileCardTouchListener implements View.OnTouchListener {

    final MobileCardActivity activity;

    MobileCardTouchListener(MobileCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ScreenUtils.hideSoftInput(activity);
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
