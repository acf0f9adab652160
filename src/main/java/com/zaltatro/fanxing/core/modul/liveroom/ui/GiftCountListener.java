package com.zaltatro.fanxing.core.modul.liveroom.ui;

final class GiftCountListener implements BindOnNumberSelectedListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftCountListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onNumberSelected(int selectedNumber) {
        // Stores the chosen number before refreshing the send button state.
        GiftStorePanel.setGiftNumber(panel, selectedNumber);
        GiftStorePanel.updateSendButton(panel);
    }

}
