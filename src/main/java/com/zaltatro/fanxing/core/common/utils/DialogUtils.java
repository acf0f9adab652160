package com.zaltatro.fanxing.core.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.zaltatro.fanxing.core.common.base.AppNavigator;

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
		return showAlertDialog(activity, title, message, confirm, true, callback);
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

	/**
	 * 没有标题的确认对话框
	 */
	public static Dialog showConfirmDialog(Activity activity, String message, String confirm, String cancel,
			DialogClickCallback callback) {
		return showConfirmDialog(activity, null, message, confirm, cancel, callback);
	}

	/**
	 * 确认对话框，cancelable为false时返回键和点外面都不能关闭
	 */
	public static Dialog showConfirmDialog(Activity activity, String title, String message, String confirm,
			String cancel, boolean cancelable, DialogClickCallback callback) {
		Dialog dialog = showConfirmDialog(activity, title, message, confirm, cancel, callback);
		dialog.setCancelable(cancelable);
		return dialog;
	}

	/**
	 * 只有一个按钮的提示框，按钮交给callback的onConfirm
	 */
	public static Dialog showAlertDialog(Activity activity, String title, String message, String button,
			boolean cancelable, final DialogClickCallback callback) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onConfirm(dialog);
						}
					}
				}).create();
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 需要登录时的提示：确认打开登录页
	 */
	public static Dialog showLoginDialog(final Activity activity) {
		return showConfirmDialog(activity, null, "登录后才能进行该操作", "去登录", "取消", new DialogClickCallback() {
			@Override
			public void onConfirm(DialogInterface dialog) {
				dialog.dismiss();
				AppNavigator.openLoginPage(activity);
			}

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * VIP专属功能的提示
	 */
	public static Dialog showVipTipDialog(Activity activity) {
		return showAlertDialog(activity, null, "开通VIP后才能使用VIP表情", "知道了", true, new DialogClickCallback() {
			@Override
			public void onConfirm(DialogInterface dialog) {
				dialog.dismiss();
			}

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
	}

	/**
	 * 星币不足的提示：确认打开充值页
	 */
	public static Dialog showRechargeDialog(final Activity activity) {
		return showConfirmDialog(activity, null, "星币余额不足，是否去充值？", "去充值", "取消", new DialogClickCallback() {
			@Override
			public void onConfirm(DialogInterface dialog) {
				dialog.dismiss();
				AppNavigator.openRechargePage(activity);
			}

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
	}
}
