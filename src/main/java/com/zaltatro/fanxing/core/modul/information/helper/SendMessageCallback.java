/*
 * Handles the response to a message sent by FocusHelper.replyToMessage. Every outcome first
 * dismisses the helper's loading dialog if it is showing. Errors end in a toast, while a success
 * builds a local MessageInfo that is sent as handler message 8.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.JsonObjectCallback;

import org.json.JSONObject;

final class SendMessageCallback extends JsonObjectCallback {

	final FocusHelper helper;
	/**
	 * The recipient id that replyToMessage passed to the protocol, stored as the new message's
	 * userId.
	 */
	final long userId;

	SendMessageCallback(FocusHelper helper, long userId) {
		this.helper = helper;
		this.userId = userId;
	}

	@Override
	public final void onNoNetwork() {
		if (this.helper.progressDialog != null && this.helper.progressDialog.isShowing()) {
			this.helper.progressDialog.dismiss();
		}
		ToastUtils.showToast(this.helper.activity, "网络好像有问题");
	}

	@Override
	public final void onFailure(Integer code, String message) {
		if (this.helper.progressDialog != null && this.helper.progressDialog.isShowing()) {
			this.helper.progressDialog.dismiss();
		}
		ToastUtils.showToast(this.helper.activity, message);
	}

	@Override
	public final void onObject(JSONObject object) {
		if (this.helper.progressDialog != null && this.helper.progressDialog.isShowing()) {
			this.helper.progressDialog.dismiss();
		}
		// The response gives only addTime, content and messageId; with optLong and optString a
		// missing key yields 0 or an empty string instead of an exception.
		MessageInfo item = new MessageInfo();
		item.addTime = object.optLong("addTime");
		item.content = object.optString("content");
		item.messageId = object.optLong("messageId");

		// The sender fields come from the logged-in session, since the current user is the author
		// of the new message.
		item.fromKugouId = UserSession.getKugouId();
		item.fromUserId = UserSession.getUserId();
		item.kugouId = 0;
		item.userId = this.userId;
		item.nickName = UserSession.getCurrentUser().getNickName();
		item.userLogo = UserSession.getCurrentUser().getUserLogoM();

		HandlerUtils.sendMessage(this.helper.handler, 8, item);
	}

}
