/*
 * Handles the login-protocol step of UserInfoFetcher. The delivered id info triggers the user-info
 * request, and a new-user flag of 1 sends a statistics report with the fetcher's request type.
 * No-network and failure results reach the fetcher's callback as messages, and the response code
 * is dropped.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserIdInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;
import com.zaltatro.fanxing.core.statistics.StatisticsReporter;

final class UserIdCallback extends ObjectProtocol<UserIdInfo> {

	final UserInfoFetcher manager;

	UserIdCallback(UserInfoFetcher manager) {
		this.manager = manager;
	}

	@Override
	public final void onNoNetwork() {
		if (this.manager.callback != null) {
			this.manager.callback.onFailure("当前没有网络,请检查网络设置");
		}
	}

	@Override
	public final void deliverItem(UserIdInfo o) {
		final UserIdInfo entity = (UserIdInfo) o;
		final long id = entity.getUserId();
		// The user-info request goes out before any new-user report.
		manager.fetchUserInfo(id);

		if (entity.getIsNew() == 1) {
			StatisticsReporter.reportNewUser(manager.context, manager.requestType);
		}
	}

	@Override
	public final void onFailure(Integer responseCode, String errorMessage) {
		if (this.manager.callback != null) {
			this.manager.callback.onFailure(errorMessage);
		}
	}
}
