/*
 * Receives positive and negative button clicks from dialogs built by DialogUtils, together with
 * the dialog to dismiss.
 */
package com.zaltatro.fanxing.core.common.utils;

import android.content.DialogInterface;

/**
 * 对话框按钮回调
 */
public interface DialogClickCallback {

	void onConfirm(DialogInterface dialog);

	void onCancel(DialogInterface dialog);
}
