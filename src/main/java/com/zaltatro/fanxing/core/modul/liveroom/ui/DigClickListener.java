/*
 * Digs the tapped box: the view's Integer tag gives its slot index, LuckBoxPanel.exploreBox does
 * the work, and then the click is reported.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fx.ums.UmsFacade;

final class DigClickListener implements View.OnClickListener {
	final LuckBoxPanel owner;

	DigClickListener(LuckBoxPanel g) {
		owner = g;
	}

	@Override
	public final void onClick(View view) {
		int pos = (Integer) view.getTag();
		LuckBoxPanel.exploreBox(owner, pos);
		UmsFacade.reportEventSimple(owner.activity, "fx2_liveroom_more_tab_dig_treasure_dig_click");
	}
}
