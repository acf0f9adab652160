package com.zaltatro.fanxing.core.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public final class DialogUtils {

	/**
	 * 确认对话框，按钮交给callback
	 */
	public static Dialog showConfirmDialog(Activity activity, String title, String message, String confirm,
			String cancel, final DialogClickCallback callback) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onConfirm(dialog);
						}
					}
				}).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onCancel(dialog);
						}
					}
				}).create();
		dialog.show();
		return dialog;
	}

	/**
	 * 等待对话框，显示“请稍候…”
	 */
	public static Dialog showLoadingDialog(Activity activity) {
		return showLoadingDialog(activity, com.zaltatro.fanxing.R.string.fx_common_waiting);
	}

	/**
	 * 等待对话框，显示messageId的文字
	 */
	public static Dialog showLoadingDialog(Activity activity, int messageId) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(messageId));
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
