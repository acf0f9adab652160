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
	 * 只有确认按钮（cancel为空时）或确认与取消两个按钮的消息对话框
	 */
	public static Dialog showMessageDialog(Activity activity, String title, String message, String confirm,
			String cancel, final DialogClickCallback callback) {
		if (cancel != null) {
			return showConfirmDialog(activity, title, message, confirm, cancel, callback);
		}
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onConfirm(dialog);
						}
					}
				}).create();
		dialog.show();
		return dialog;
	}

	/**
	 * 已显示的等待对话框
	 */
	public static Dialog createLoadingDialog(Activity activity, boolean cancelable) {
		Dialog dialog = showLoadingDialog(activity);
		dialog.setCancelable(cancelable);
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
