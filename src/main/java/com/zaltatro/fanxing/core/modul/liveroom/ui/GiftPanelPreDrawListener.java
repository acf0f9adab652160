/*
 * Runs once before the panel's first draw, after layout, and refreshes both pagers so their pages
 * are built with the measured container size.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.ViewTreeObserver;

final class GiftPanelPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftPanelPreDrawListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final boolean onPreDraw() {
        // Removed first so it fires only once.
        panel.contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        panel.giftAdapter.notifyDataSetChanged();
        if (panel.storehouseAdapter != null) {
            panel.storehouseAdapter.notifyDataSetChanged();
        }
        // Returning false cancels this draw pass, so the frame is redrawn with the rebuilt pages.
        return false;
    }

}
