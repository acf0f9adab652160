package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class GiftCountListener implements OnNumberSelectedListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftCountListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onNumberSelected(int selectedNumber) {
        // Stores the chosen number, then sends with it (the number dialog's button is send).
        panel.setGiftNumberText(selectedNumber);
        panel.sendGift();
    }

}
