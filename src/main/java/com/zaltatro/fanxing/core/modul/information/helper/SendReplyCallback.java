/*
 * Handles the result of MessageController.reply. It closes the loading dialog and toasts on
 * failure; on success it builds the new message and posts it with handler code 7.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;

import org.json.JSONObject;

final class SendReplyCallback extends JsonObjectCallback {
	final long userId;
	final MessageController controller;

	SendReplyCallback(MessageController controller, long userId) {
		this.controller = controller;
		this.userId = userId;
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
	public final void onObject(JSONObject jo) {
		this.controller.dismissDialog();
		// The message is built locally. Time, content and id come from the response, where optLong
		// gives 0 and optString gives "" for missing keys, and the sender details come from the
		// signed-in session.
		MessageInfo message = new MessageInfo();
		message.addTime = jo.optLong("addTime");
		message.content = jo.optString("content");
		message.messageId = jo.optLong("messageId");
		message.fromKugouId = UserSession.getKugouId();
		message.fromUserId = UserSession.getUserId();
		message.kugouId = 0L;
		// This is the recipient id chosen in reply.
		message.userId = this.userId;
		message.nickName = UserSession.getUserInfo().getNickName();
		message.userLogo = UserSession.getUserInfo().getUserLogoM();

		this.controller.handler.obtainMessage(7, message).sendToTarget();
	}
}
