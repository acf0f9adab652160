/*
 * Handles the luck box list reply for a LuckBoxPanel. A non-empty list replaces the panel's items
 * and redraws the slots and boxes while the activity is open. A null or empty list leaves the
 * current items alone. Failures show a toast only when there is a message and the activity is
 * open. onFinish clears the panel's loading and requesting state.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.luckbox.entity.LuckBoxItemEntity;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class LuckBoxListCallback extends ListProtocol<LuckBoxItemEntity> {

	final LuckBoxPanel panel;

	public LuckBoxListCallback(LuckBoxPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public final void onNoNetwork() {
		// Passes a null message, so losing the network shows nothing.
		onFailure(null, null);
	}

	@Override
	public final void onFailure(Integer code, String message) {
		if (!TextUtils.isEmpty(message)) {
			if (!panel.activity.isFinishing()) {
				ToastUtils.show(panel.activity, message);
			}
		}
	}

	@Override
	public final void deliverList(List<LuckBoxItemEntity> list) {
		if (list != null && !list.isEmpty()) {
			if (!panel.activity.isFinishing()) {
				// Clear and then addAll replace the items, so nothing from an earlier list is
				// kept.
				panel.items.clear();
				panel.items.addAll(list);
				// Runs only after items hold the new list, so the redraw reads current data.
				LuckBoxPanel.refreshSlots(panel);

				panel.refreshBoxes();
			}
		}
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Runs after the base onFinish.
		LuckBoxPanel.hideLoading(panel, false);
		LuckBoxPanel.setRequesting(panel, false);
	}

}
