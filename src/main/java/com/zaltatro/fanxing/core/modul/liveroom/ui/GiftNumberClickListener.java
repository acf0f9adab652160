/*
 * Opens the gift quantity picker when the number field is tapped. The picker is created once,
 * cached on the panel and reused; each show passes the current number and the panel's anchor
 * sizes.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class GiftNumberClickListener implements View.OnClickListener {
	private final GiftStorePanel panel;
	
	GiftNumberClickListener(GiftStorePanel panel) {
		this.panel = panel;
	}
	
    @Override
    public void onClick(View view) {
        if (panel.numberPopup == null) {
            panel.numberPopup = new GiftNumberDialog(panel.activity);
            panel.numberPopup.setOnNumberSelectedListener(new GiftCountListener(panel));
        }
        panel.numberPopup.show(panel.getGiftNumber(), panel.anchorX, panel.anchorY);
    }
}
