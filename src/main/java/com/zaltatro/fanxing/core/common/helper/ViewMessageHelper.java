/*
 * Same adapter as BaseInputHelper under other names: BaseTipHelper's hooks, overridden as final,
 * call showMessage with the trimmed text and then hideMessage once the box is empty.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * 输入栏（同BaseTipHelper）：发送的文字交给showMessage，清空后调hideMessage
 */
public abstract class ViewMessageHelper extends BaseTipHelper {

	public ViewMessageHelper(Activity activity, View root, Handler handler) {
		super(activity, root, handler);
	}

	@Override
	protected final void showTip(String info) {
		showMessage(info);
	}

	@Override
	protected final void hideTip() {
		hideMessage();
	}

	protected abstract void showMessage(String message);

	protected abstract void hideMessage();
}
