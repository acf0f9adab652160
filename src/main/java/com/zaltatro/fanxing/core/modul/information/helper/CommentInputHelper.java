/*
 * Adapts BaseInputHelper's submit and clear hooks into messages on the inherited handler. A
 * submitted text goes out as message 6 with the text as its object, and a cleared input as empty
 * message 7.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.zaltatro.fanxing.core.common.helper.BaseInputHelper;

public final class CommentInputHelper extends BaseInputHelper {

	public CommentInputHelper(Activity activity, View view, Handler handler) {
		super(activity, view, handler);
	}

	@Override
	protected final void onTextSubmit(String text) {
		this.handler.obtainMessage(6, text).sendToTarget();
	}

	@Override
	protected final void onInputCleared() {
		this.handler.sendEmptyMessage(7);
	}

}
