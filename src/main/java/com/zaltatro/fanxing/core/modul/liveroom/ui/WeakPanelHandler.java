/*
 * Handler that refreshes a BottomPanel on every message, whatever its what value, holding the
 * panel only weakly so pending messages don't keep it alive; once it is collected, messages are
 * ignored.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakPanelHandler extends Handler {
    WeakReference<BottomPanel> panelRef;

    public WeakPanelHandler(BottomPanel panel) {
        this.panelRef = new WeakReference<>(panel);
    }

    public final void handleMessage(Message msg) {
        BottomPanel panel;
        if ((panel = this.panelRef.get()) != null) {
            panel.refreshPanel();
        }

    }
}
