package com.zaltatro.fanxing.core.modul.liveroom.ui;

/**
 * Resets the box image of slot index to its closed-box drawable, chosen by the holder's own
 * index.
 */
final class ItemImageRunnable implements Runnable {
	final int index;
	final LuckBoxPanel panel;

	public ItemImageRunnable(LuckBoxPanel panel, int index) {
		super();
		this.panel = panel;
		this.index = index;
	}

	@Override
	public final void run() {
		LuckBoxItemHolder holder = panel.slots[index];
		holder.boxImage.setImageResource(holder.owner.closeBoxDrawables[holder.index]);
	}
}
