/*
 * Send button handler: passes selectedNumber, the last tapped count or the one given to show, to
 * the listener, then dismisses the dialog.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class SendGiftClickListener implements android.view.View.OnClickListener {
    final GiftNumberDialog owner;

    SendGiftClickListener(GiftNumberDialog dialog) {
        this.owner = dialog;
    }

    public final void onClick(View view) {
        this.owner.notifyNumberSelected(this.owner.selectedNumber);
        this.owner.dismiss();
    }
}
