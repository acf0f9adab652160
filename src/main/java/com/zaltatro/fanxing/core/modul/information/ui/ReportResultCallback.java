/*
 * Handles the result of a report sent from ReportAvtivity. It hides the activity's loading state
 * and shows a toast; on success it also reports an event through UmsFacade and closes the screen.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;
import com.zaltatro.fx.ums.UmsFacade;

final class ReportResultCallback extends ResponseCallback {

	final ReportAvtivity activity;

	ReportResultCallback(ReportAvtivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onNoNetwork() {
		// Each callback returns first if the activity is finishing, so no toast or view change
		// happens on a closing screen.
		if (this.activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		ToastUtils.show(activity, R.string.no_network_tip_toast);
	}

	@Override
	public final void onFailure(Integer errorCode, String reason) {
		if (this.activity.isFinishing()) {
			return;
		}
		activity.hideLoading();
		// TextUtils.isEmpty treats null and "" alike, so both fall back to the generic failure
		// text.
		String message = TextUtils.isEmpty(reason) ? activity.getString(R.string.fx_report_fail) : reason;
		ToastUtils.show(activity, message);
	}

	@Override
	public final void onSuccess(String jo) {
		if (this.activity.isFinishing()) {
			return;
		}
		UmsFacade.reportEventSimple(activity, "fx2_liveroom_report_success_click");
		activity.hideLoading();
		if (activity.reportType == 0) {
			ToastUtils.show(activity, R.string.fx_feedback_success);
		} else {
			ToastUtils.show(activity, R.string.fx_report_success);
		}
		activity.finish();
	}
}
