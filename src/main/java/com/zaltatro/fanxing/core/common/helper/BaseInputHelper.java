/*
 * Maps BaseTipHelper's two hooks to onTextSubmit and onInputCleared; both overrides are final, so
 * subclasses implement only the new methods, called in BaseTipHelper's order: the trimmed
 * non-empty text first, then the clear.
 */
package com.zaltatro.fanxing.core.common.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

/**
 * 输入栏（与BaseTipHelper同一个输入框与发送按钮）：发送的文字交给onTextSubmit，清空输入框后调onInputCleared
 */
public abstract class BaseInputHelper extends BaseTipHelper {

	public BaseInputHelper(Activity activity, View view, Handler handler) {
		super(activity, view, handler);
	}

	@Override
	protected final void showTip(String info) {
		onTextSubmit(info);
	}

	@Override
	protected final void hideTip() {
		onInputCleared();
	}

	protected abstract void onTextSubmit(String text);

	protected abstract void onInputCleared();
}
