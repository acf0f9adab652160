/*
 * Closes the intro dialog when its OK button is tapped and reports that click; closing then runs
 * the dialog's dismiss listener.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fx.ums.UmsFacade;

final class IntroOkClickListener implements View.OnClickListener {
	final LuckBoxPanel owner;

	IntroOkClickListener(LuckBoxPanel g) {
		owner = g;
	}

	@Override
	public final void onClick(View v) {
		owner.introDialog.dismiss();
		UmsFacade.reportEventSimple(owner.activity, "fx2_liveroom_more_tab_dig_treasure_known_click");
	}
}
