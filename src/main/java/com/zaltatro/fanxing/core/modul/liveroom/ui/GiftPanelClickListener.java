package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * Any click only refreshes the panel's send button state.
 */
final class GiftPanelClickListener implements View.OnClickListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftPanelClickListener(GiftStorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		GiftStorePanel.updateSendButton(panel);
	}

}
