/*
 * Handles the recharge link: a logged-out user is asked to log in, otherwise the recharge page
 * opens, and the click is reported either way.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fx.ums.UmsFacade;

final class RechargeClickListener implements View.OnClickListener {
	final LuckBoxPanel owner;

	RechargeClickListener(LuckBoxPanel g) {
		owner = g;
	}

	@Override
	public final void onClick(View view) {
		LuckBoxPanel.openRecharge(owner);
		UmsFacade.reportEventSimple(owner.activity, "fx2_liveroom_more_tab_dig_treasure_recharge_click");
	}
}
