/*
 * Recharge button handler for the gift store panel. It reaches the room through panel.host for
 * login and through panel.activity for navigation.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;

final class GiftStoreRechargeClickListener implements View.OnClickListener {
	/**
	 * Read only at click time for its host and activity.
	 */
	private final GiftStorePanel panel;
	
	GiftStoreRechargeClickListener(GiftStorePanel panel) {
		this.panel = panel;
	}
	
    /**
     * Throttled by ClickHelper. Signed-out users are sent to login instead of the recharge page.
     */
    @Override
    public void onClick(View view) {
        if (ClickHelper.isClickAllowed()) {
            if (!UserSession.isLoggedIn()) {
                panel.host.requireLogin();
            } else {
                AppNavigator.openRechargePage(panel.activity);
            }
        }
    }
}
