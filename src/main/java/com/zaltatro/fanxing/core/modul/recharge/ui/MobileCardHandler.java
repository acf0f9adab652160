/*
 * Routes timer and check messages to MobileCardActivity through a weak reference.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MobileCardHandler extends Handler {

    /**
     * Queued messages do not keep the activity alive; once it is collected, get() returns null and
     * the message is dropped.
     */
    final WeakReference<MobileCardActivity> activityRef;

    public MobileCardHandler(MobileCardActivity activity) {
        activityRef = new WeakReference<MobileCardActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        MobileCardActivity activity = activityRef.get();
        if (activity != null) {
            // What 2 needs a String in msg.obj; what 1 advances recharge progress; other codes are
            // ignored.
            if (msg.what == 2) {
                activity.aliPayCheck((String) msg.obj);
            } else if (msg.what == 1) {// 充值进度控制
                activity.handleProgress();
            }
        }
    }
}
