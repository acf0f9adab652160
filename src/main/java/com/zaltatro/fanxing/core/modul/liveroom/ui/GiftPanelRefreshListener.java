package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class GiftPanelRefreshListener implements View.OnClickListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftPanelRefreshListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onClick(View v) {
        // Forwards the click to the panel's static refresh handler.
        GiftStorePanel.onRefreshClick(panel);
    }

}
