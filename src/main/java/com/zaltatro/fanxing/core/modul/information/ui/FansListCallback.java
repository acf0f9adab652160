/*
 * Takes the results of a paged fans-list request and hands them to FansListController and its
 * activity's adapter. Each callback first checks isAborted, so nothing reaches the screen once the
 * activity is finishing or the LoadParams is cancelled. A page has the signed-in user's own entry
 * removed, then replaces the list on a refresh or is appended to it otherwise.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.ui.LoadParams;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.information.entity.FansInfo;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import java.util.Iterator;
import java.util.List;

final class FansListCallback extends PagedListCallback<FansInfo> {

	final FansListController controller;
	final LoadParams pagingState;

	FansListCallback(FansListController controller, LoadParams pagingState) {
		this.controller = controller;
		this.pagingState = pagingState;
	}

	private boolean isAborted() {

		return controller.activity.isFinishing() || pagingState.isCancelled();
	}

	@Override
	public final void onNoNetwork() {

		if (this.isAborted() == false) {

			controller.activity.toast = ToastUtils.show(controller.context, R.string.fx_common_no_network);
			controller.onLoadFailed();
		}
	}

	@Override
	public final void onPage(int pageIndex, List<FansInfo> items) {

		if (this.isAborted() == false) {

			// The size is taken before the user's own entry is removed, so the controller gets the
			// count the page arrived with; e.g. a 20-item page containing the user shows 19 rows
			// but reports 20.
			int realSize = items.size();

			// 移除自己
			Iterator<FansInfo> iterator = items.iterator();
			long selfId = UserSession.getUserId();
			while (iterator.hasNext()) {

				FansInfo item = iterator.next();
				if (item.userId == selfId) {

					iterator.remove();
				}
			}

			if (!pagingState.isRefresh()) {

				controller.activity.adapter.appendFansList(items);
			} else {

				controller.activity.adapter.setFansList(items);
			}

			controller.onListLoaded(realSize, this.isFromCache(), this.getTime());
		}
	}

	@Override
	public final void onFailure(Integer errorCode, String message) {

		if (this.isAborted() == false) {

			// Cached failures and empty messages get no toast, but the controller is told of every
			// failure.
			if (this.isFromCache() == false && !TextUtils.isEmpty(message)) {

				controller.activity.toast = ToastUtils.show(controller.activity, message);
			}

			controller.onListFailed(this.isFromCache(), errorCode, message);
		}
	}

}
