/*
 * Keeps at most one loading dialog per page: show reuses a dialog that is still showing, and hide
 * dismisses it and forgets it.
 */
package com.zaltatro.fanxing.core.common.base;

import android.app.Activity;
import android.app.Dialog;

import com.zaltatro.fanxing.core.common.utils.DialogUtils;

/**
 * 页面的加载提示：同一时间只显示一个
 */
public final class LoadingHelper {

	private final Activity activity;
	private Dialog dialog;

	LoadingHelper(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		// A dialog dismissed elsewhere is no longer showing, so the next show replaces it.
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogUtils.showLoadingDialog(activity);
		}
	}

	public void hide() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
