/*
 * Its a() switches the panel to the gift tab by calling showGiftTab.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class GiftPanelUpdateListener implements android.support.v4.view.b {
	
	final /*package*/ GiftStorePanel panel;
	
	/*package*/ GiftPanelUpdateListener(GiftStorePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void a() {
		panel.showGiftTab();
	}

}
