/*
 * Opens the intro dialog from the panel's help button; passing false means dismissing it won't
 * reopen the panel.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

final class IntroButtonListener implements View.OnClickListener {
	final LuckBoxPanel owner;

	IntroButtonListener(LuckBoxPanel g) {
		owner = g;
	}

	@Override
	public final void onClick(View v) {
		owner.showIntro(false);
	}
}
