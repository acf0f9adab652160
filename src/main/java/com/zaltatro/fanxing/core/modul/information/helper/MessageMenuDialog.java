/*
 * Builds and shows a bottom menu dialog for one message, with reply, optional delete and cancel
 * buttons, and returns the shown dialog. Reply and delete dismiss the dialog before calling the
 * MessageMenuListener. The delete button appears and gets a handler only when isMine is true.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;

public final class MessageMenuDialog {
	public static Dialog show(final Activity activity, boolean isMine, final MessageMenuListener listener) {
		final Dialog dialog = new Dialog(activity, R.style.Fanxing_Custom_Dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.fx_message_menu_dialog, null);
		view.findViewById(R.id.reply_btn).setOnClickListener(new ReplyClickListener(dialog, listener));
		if (isMine) {
			view.findViewById(R.id.delete_btn).setVisibility(View.VISIBLE);
			view.findViewById(R.id.delete_btn).setOnClickListener(new DeleteClickListener(dialog, listener));
		} else {
			view.findViewById(R.id.delete_btn).setVisibility(View.GONE);
		}
		view.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(dialog));
		dialog.setContentView(view);
		dialog.setCancelable(true);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The width is set to the full screen width and setAttributes applies it to the window,
		// which is pinned to the bottom with a slide-in animation.
		lp.width = ScreenUtils.getScreenWidth(activity);
		dialogWindow.setWindowAnimations(R.style.fx_dialog_show_from_bottom);
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);

		dialog.show();
		return dialog;
	}
}
