/*
 * Connects the input box and send button found inside tipHost; on a click the trimmed text, if not
 * empty, goes to showTip, then the box is emptied and hideTip runs.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.R;

/**
 * 输入栏：tipHost里的输入框与发送按钮；发送时把输入的文字交给showTip，清空输入框后调hideTip
 */
public abstract class BaseTipHelper implements View.OnClickListener {

	protected final Activity activity;
	protected final Handler handler;
	private final EditText input;

	public BaseTipHelper(Activity activity, View tipHost, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Both views must be inside tipHost: a missing send button throws here, and a missing
		// input box throws on the first click.
		input = (EditText) tipHost.findViewById(R.id.fx_input_edit);
		tipHost.findViewById(R.id.fx_input_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		// Input made only of whitespace is dropped and the box is not cleared.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		showTip(text);
		input.setText("");
		hideTip();
	}

	protected abstract void showTip(String info);

	protected abstract void hideTip();
}
