package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class GiftPanelRefreshListener implements View.OnClickListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftPanelRefreshListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onClick(View v) {
        // The storehouse tab: shows it and loads the owned gifts.
        panel.showStorehouseTab();
        panel.refreshStorehouseList(false);
    }

}
