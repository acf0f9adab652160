/*
 * Submits either feedback or a report of a user or photo. onCreate reads reportType, toUserId and
 * photoId from the intent, and submitReport picks the protocol from them. A loading dialog is
 * shown before the request and dismissed through dismissLoading by the result callback.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.protocol.me.SuggestProtocol;
import com.zaltatro.fanxing.core.protocol.photo.QuestionProtocol;
import com.zaltatro.fanxing.core.protocol.user.UserReportProtocol;

/**
 * 举报与意见反馈：reportType 0为意见反馈，其余为举报用户toUserId（有photoId时举报该相片）；未登录时先请登录
 */
public class ReportAvtivity extends BaseUIActivity {

	/**
	 * 0 selects feedback; any other value selects a report.
	 */
	int reportType;
	private long toUserId;
	private int photoId;
	private EditText contentEdit;
	private EditText qqEdit;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_report_activity);
		// A missing extra gives 0, so the page opens as feedback.
		reportType = getIntent().getIntExtra("reportType", 0);
		toUserId = getIntent().getLongExtra("toUserId", 0);
		// Only a positive photoId sends a photo report; 0 or a missing extra falls back to
		// reporting the user.
		photoId = getIntent().getIntExtra("photoId", 0);
		setTitle(reportType == 0 ? R.string.fx_myinfo_feedback : R.string.fx_report_title);
		contentEdit = (EditText) findViewById(R.id.fx_report_content);
		qqEdit = (EditText) findViewById(R.id.fx_report_qq);
		findClickView(R.id.fx_report_submit, new ReportClickListener(this));
	}

	static void submitReport(ReportAvtivity activity) {
		// Both fields are trimmed and sent as they are, even when empty.
		String content = activity.contentEdit.getText().toString().trim();
		String qq = activity.qqEdit.getText().toString().trim();
		// Kept in a field so the callbacks can dismiss it through dismissLoading.
		activity.loadingDialog = DialogUtils.showLoadingDialog(activity);
		if (activity.reportType == 0) {
			new SuggestProtocol(activity).sendSuggest(UserSession.getUserId(), content, qq, new ReportAdviseCallback(activity));
		} else if (activity.photoId > 0) {
			new QuestionProtocol(activity).askQuestion(activity.photoId, content, qq, activity.toUserId,
					new QuestionResultCallback(activity));
		} else {
			// Feedback and user reports send the signed-in user's id as the reporter.
			new UserReportProtocol(activity).report(UserSession.getUserId(), content, qq, activity.toUserId,
					new ReportResultCallback(activity));
		}
	}

	final void dismissLoading() {
		// Before any submit the dialog is null, so this check is needed for an early call.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	final void hideLoading() {
		// Same as dismissLoading.
		dismissLoading();
	}
}
