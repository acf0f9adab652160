/*
 * Builds a toast from a custom layout. setText writes into that layout's own text view instead of
 * the standard toast text.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.fanxing.R;

@SuppressLint("InflateParams")
final class GameResultToast extends Toast {

	private TextView messageText;

	public GameResultToast(Context context) {
		super(context);
		// Inflates with a null parent because a toast has no parent view, which is why
		// InflateParams is suppressed.
		View root = LayoutInflater.from(context).inflate(R.layout.fx_game_result_toast_layout, null);
		messageText = (TextView) root.findViewById(R.id.text);
		setView(root);
	}

	@Override
	public final void setText(CharSequence s) {
		// Requires the constructor to have set messageText.
		messageText.setText(s);
	}

	@Override
	public final void show() {
		super.show();
	}
}
