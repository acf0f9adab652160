/*
 * Receives the messages requested by FocusHelper.loadTopFans and sends the list as handler message
 * 4. No-network and failure outcomes are ignored, so the screen gets no message for them.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class MessageListCallback extends ListProtocol<MessageInfo> {

	final FocusHelper helper;

	MessageListCallback(FocusHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void onNoNetwork() {

	}

	@Override
	public final void onFailure(Integer code, String message) {

	}

	@Override
	public final void deliverList(List<MessageInfo> list) {
		HandlerUtils.sendMessage(this.helper.handler, 4, list);
	}

}
