/*
 * Handles the response to an advice submission from ReportAvtivity much as the report callback
 * does, but with advice-specific texts and no analytics event: no network or failure dismisses
 * loading and shows a toast, success shows a toast and closes the activity. Nothing happens once
 * the activity is finishing.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class ReportAdviseCallback extends ResponseCallback {

	final ReportAvtivity activity;

	ReportAdviseCallback(ReportAvtivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onNoNetwork() {

		if (!activity.isFinishing()) {

			activity.dismissLoading();
			ToastUtils.show(activity, R.string.no_network_tip_toast);
		}

	}

	@Override
	public final void onFailure(Integer errorCode, String message) {

		if (!activity.isFinishing()) {

			activity.dismissLoading();
			// A null or empty message falls back to the advice-failed string.
			message = TextUtils.isEmpty(message) ? activity.getString(R.string.fx_report_advise_fail) : message;
			ToastUtils.show(activity, message);
		}
	}

	@Override
	public final void onSuccess(String retData) {

		if (!activity.isFinishing()) {

			activity.dismissLoading();
			ToastUtils.show(activity, R.string.fx_report_advise_success);
			activity.finish();

		}
	}

}
