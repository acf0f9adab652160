/*
 * Receives the first page of messages for MessageController. It clears the controller's loading
 * flag, posts error text with handler code 1 after code 4, and posts the list with code 2.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class FirstPageCallback extends ListProtocol<MessageInfo> {
	final MessageController controller;

	FirstPageCallback(MessageController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNoNetwork() {
		this.controller.loading = false;
		this.controller.handler.sendEmptyMessage(4);
		this.controller.handler.obtainMessage(1, "网络好像有问题").sendToTarget();
	}

	@Override
	public final void onFailure(Integer error, String reason) {
		this.controller.loading = false;
		this.controller.handler.sendEmptyMessage(4);
		this.controller.handler.obtainMessage(1, reason).sendToTarget();
	}

	@Override
	public final void deliverList(List<MessageInfo> list) {
		this.controller.loading = false;
		// Only a full page means more may follow. With pageSize 50, a list of 50 sets hasMore and
		// moves pageNum from 1 to 2, while 49 items or null stop paging.
		this.controller.hasMore = (list != null) && (list.size() >= this.controller.pageSize);
		if (this.controller.hasMore) {
			this.controller.pageNum += 1;
		}
		this.controller.handler.obtainMessage(2, list).sendToTarget();
	}
}
