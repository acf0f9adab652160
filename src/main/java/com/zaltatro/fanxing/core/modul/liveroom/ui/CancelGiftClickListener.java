/*
 * Click handler for the gift-number dialog's cancel control; it only dismisses the owning dialog,
 * so the selection listener is never notified.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class CancelGiftClickListener implements android.view.View.OnClickListener {
    final GiftNumberDialog owner;

    CancelGiftClickListener(GiftNumberDialog dialog) {
        this.owner = dialog;
    }

    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
