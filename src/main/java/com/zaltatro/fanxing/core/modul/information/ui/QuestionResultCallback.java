/*
 * Handles the response to a report sent from ReportAvtivity: each outcome first checks that the
 * activity is not finishing, then dismisses the loading view and shows a toast. Success also logs
 * an analytics event and closes the activity.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fx.ums.UmsFacade;

final class QuestionResultCallback extends ResponseCallback {

	final ReportAvtivity activity;

	QuestionResultCallback(ReportAvtivity activity) {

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
			// A null or empty server message falls back to the generic report-failed text.
			message = TextUtils.isEmpty(message) ? activity.getString(R.string.fx_report_fail) : message;
			ToastUtils.show(activity, message);
		}
	}

	@Override
	public final void onSuccess(String retData) {

		if (!activity.isFinishing()) {
			// The event is logged before the activity finishes; failures log nothing.
			UmsFacade.reportEventSimple(activity, "fx2_liveroom_report_success_click");
			activity.dismissLoading();
			ToastUtils.show(activity, R.string.fx_report_success);
			activity.finish();
		}
	}

}
