/*
 * Handles the result of MessageController.report. Every outcome closes the controller's loading
 * dialog, failures show a toast, and success posts code 8.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

final class ReportCallback extends ResponseCallback {
	final int position;
	final MessageInfo message;
	final MessageController controller;

	ReportCallback(MessageController controller, int position, MessageInfo message) {
		this.controller = controller;
		this.position = position;
		this.message = message;
	}

	@Override
	public final void onNoNetwork() {
		this.controller.dismissDialog();
		ToastUtils.show(this.controller.activity, "网络好像有问题");
	}

	@Override
	public final void onFailure(Integer error, String reason) {
		this.controller.dismissDialog();
		ToastUtils.show(this.controller.activity, reason);
	}

	@Override
	public final void onSuccess(String jo) {
		this.controller.dismissDialog();
		// arg1 carries the list position and obj the message, so the handler knows which row and
		// message the request was for.
		this.controller.handler.obtainMessage(8, this.position, 0, this.message).sendToTarget();
	}
}
