package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

/**
 * The send button: sends the chosen gift.
 */
final class GiftPanelClickListener implements View.OnClickListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftPanelClickListener(GiftStorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.sendGift();
	}

}
