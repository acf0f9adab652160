/*
 * Receives later pages for MessageController in the same way as FirstPageCallback. The difference
 * is that errors are shown as toasts instead of code 1, and the list is posted with code 3.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.entity.MessageInfo;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.List;

final class NextPageCallback extends ListProtocol<MessageInfo> {
	final MessageController controller;

	NextPageCallback(MessageController controller) {
		this.controller = controller;
	}

	@Override
	public final void onNoNetwork() {
		this.controller.loading = false;
		this.controller.handler.sendEmptyMessage(4);
		ToastUtils.show(this.controller.activity, "网络好像有问题");
	}

	@Override
	public final void onFailure(Integer error, String reason) {
		this.controller.loading = false;
		this.controller.handler.sendEmptyMessage(4);
		ToastUtils.show(this.controller.activity, reason);
	}

	@Override
	public final void deliverList(List<MessageInfo> list) {
		this.controller.loading = false;
		// A short or null page ends paging. A full page of pageSize items advances pageNum, e.g.
		// from 2 to 3, for the next loadNextPage.
		this.controller.hasMore = (list != null) && (list.size() >= this.controller.pageSize);
		if (this.controller.hasMore) {
			this.controller.pageNum += 1;
		}
		this.controller.handler.obtainMessage(3, list).sendToTarget();
	}
}
