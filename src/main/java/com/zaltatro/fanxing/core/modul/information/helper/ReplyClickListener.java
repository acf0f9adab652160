/*
 * Click handler that closes its dialog and then reports a reply choice to the menu listener, when
 * one was given.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Dialog;
import android.view.View;

final class ReplyClickListener implements View.OnClickListener {
	final Dialog dialog;
	final MessageMenuListener listener;

	ReplyClickListener(Dialog dialog, MessageMenuListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		if (this.listener != null)
			this.listener.onReply();
	}
}
