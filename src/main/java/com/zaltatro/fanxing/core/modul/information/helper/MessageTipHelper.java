/*
 * Turns BaseTipHelper's show and hide calls into handler messages: code 5 carries the tip text and
 * code 6 is empty, so the tip changes on the handler's looper.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.core.common.helper.BaseTipHelper;

public final class MessageTipHelper extends BaseTipHelper {
	public MessageTipHelper(Activity activity, View tipHost, Handler handler) {
		super(activity, tipHost, handler);
	}

	@Override
	protected final void showTip(String info) {
		this.handler.obtainMessage(5, info).sendToTarget();
	}

	@Override
	protected final void hideTip() {
		this.handler.sendEmptyMessage(6);
	}
}
