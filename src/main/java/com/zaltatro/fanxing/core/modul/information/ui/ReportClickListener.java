/*
 * Submits the report when the user is logged in; otherwise asks them to log in first through a
 * confirm dialog whose buttons ReportLoginDialogListener handles.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;

final class ReportClickListener implements View.OnClickListener {

	final ReportAvtivity activity;

	ReportClickListener(ReportAvtivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		if (UserSession.isLoggedIn()) {

			ReportAvtivity.submitReport(activity);

		} else {

			// The dialog listener is given this click listener so the confirm button can reach its
			// activity.
			DialogUtils.showConfirmDialog(activity, "", "请先登录再进行该操作", "确定", "取消",
					new ReportLoginDialogListener(this));
		}
	}

}
