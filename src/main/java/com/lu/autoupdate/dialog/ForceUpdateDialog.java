/*
 * A dialog that shows download progress as a bar and a percent label. The views are looked up in
 * onCreate, so updateProgress works only after the dialog has been shown. After that it may be
 * called from any thread.
 */
package com.lu.autoupdate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.autoupdate.R;

/**
 * 强制升级时显示下载进度，不能取消
 */
public class ForceUpdateDialog extends Dialog {

	private ProgressBar downloadProgress;
	private TextView downloadFilePercent;

	public ForceUpdateDialog(Context context) {
		super(context);
		// Back cannot cancel it, so the code that shows it has to dismiss it.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_update_dialog);
		downloadProgress = (ProgressBar) findViewById(R.id.downloadProgress);
		downloadFilePercent = (TextView) findViewById(R.id.downloadFilePercent);
	}

	/** 下载线程中调用，转到界面线程更新 */
	public void updateProgress(final int progress) {
		// post runs the change on the UI thread, where views must be changed. For example, 37 sets
		// the bar to 37 and the label to "37%".
		downloadProgress.post(new Runnable() {
			@Override
			public void run() {
				downloadProgress.setProgress(progress);
				downloadFilePercent.setText(progress + "%");
			}
		});
	}
}
