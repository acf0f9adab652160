/*
 * Handles a tap on a count item: unmarks the previously selected item, marks the tapped view and
 * copies its Integer tag into selectedNumber, which the send button later reports.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class GiftNumberItemClickListener implements android.view.View.OnClickListener {
    final GiftNumberDialog owner;

    GiftNumberItemClickListener(GiftNumberDialog dialog) {
        this.owner = dialog;
    }

    public final void onClick(View view) {
        if (this.owner.selectedView != null) {
            this.owner.selectedView.setSelected(false);
            this.owner.selectedView = null;
        }

        int number = ((Integer) view.getTag()).intValue();
        view.setSelected(true);
        this.owner.selectedNumber = number;
        this.owner.selectedView = view;
    }
}
