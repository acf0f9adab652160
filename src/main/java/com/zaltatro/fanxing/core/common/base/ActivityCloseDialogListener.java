/*
 * Dialog callback that cancels the dialog when it is cancelled, then finishes the owning activity
 * only if that activity's simple class name is in a fixed list. Dismissal does nothing.
 */
package com.zaltatro.fanxing.core.common.base;

import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.utils.DialogClickCallback;

/**
 * 对话框点击关闭监听器
 */
final class ActivityCloseDialogListener implements DialogClickCallback {

	final BaseActivity activity;

	ActivityCloseDialogListener(BaseActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {

		dialog.cancel();
		// Matching uses the simple class name, so a subclass under another name is not finished.
		// For example, a SignInActivity closes with the dialog, while an activity absent from the
		// list stays open.
		String name = activity.getClass().getSimpleName();
		String[] passCases = new String[] { "UpdateUserInfoActivity", "HaveSeenActivity", "MessageListActivity",
				"FollowsListActivity", "MyFollowActivity", "MyFollowNotifySettingActivity", "PhotoFullScreenActivity",
				"PhotoCommentListActivity", "PhotoListActivity", "SignInActivity", "BuyMountActivity",
				"MallActivity", "AlipayActivity", "MobileCardActivity", "UnionpayActivity", "SongMainActivity" };
		for (String pass : passCases) {
			if (name.equals(pass)) {
				activity.finish();
				break;
			}
		}
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
