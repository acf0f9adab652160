/*
 * Handles the reply to a luck box explore request made for one slot of a LuckBoxPanel. A reply is
 * cast to ExploreResultEntity, the current user is fetched again, and the result is handed to the
 * panel for the slot index, but only while the activity is still open. The dialog given at
 * construction is dismissed when the request finishes.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.luckbox.entity.ExploreResultEntity;
import com.zaltatro.fanxing.core.modul.user.helper.UserHelper;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class ExploreResultCallback extends ObjectProtocol {

	final int index;
	final Dialog dialog;
	final LuckBoxPanel panel;

	public ExploreResultCallback(LuckBoxPanel panel, int index, Dialog dialog) {
		super();
		this.index = index;
		this.dialog = dialog;
		this.panel = panel;
	}

	@Override
	public final Class getEntityClass() {
		return ExploreResultEntity.class;
	}

	@Override
	public final void onNoNetwork() {
		// Passes null code and message, and TextUtils.isEmpty treats null as empty, so losing the
		// network shows no toast.
		onFailure(null, null);
	}

	@Override
	public final void deliverItem(ProtocolEntity entity) {
		ExploreResultEntity result = (ExploreResultEntity) entity;
		// Runs before the finishing check, so the user is fetched even when the result is not
		// shown.
		UserHelper.fetchCurrentUser(panel.activity, null);
		if (!panel.activity.isFinishing()) {
			// Checks the raw entity rather than the cast; casting null is legal in Java, so a null
			// reply gets past the cast and stops here.
			if (entity != null) {
				LuckBoxPanel.showExploreResult(panel, index, result);
			}
		}
	}

	@Override
	public final void onFailure(Integer code, String message) {
		if (!TextUtils.isEmpty(message)) {
			ToastUtils.show(panel.activity, message);
		}
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		// Runs after the base onFinish, on whichever path ended the request.
		dialog.dismiss();
	}

}
