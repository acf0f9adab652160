/*
 * Final step of UserInfoFetcher: delivers the fetched UserInfo to the fetcher's callback, or a
 * message on no network or failure, with the response code dropped. Every path allows a null
 * callback.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class UserInfoResponseCallback extends ObjectProtocol<UserInfo> {

	final UserInfoFetcher fetcher;

	UserInfoResponseCallback(UserInfoFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public final void onNoNetwork() {
		if (this.fetcher.callback != null) {
			this.fetcher.callback.onFailure("当前没有网络,请检查网络设置");
		}
	}

	@Override
	public final void deliverItem(UserInfo o) {
		final UserInfo entity = (UserInfo) o;
		if (this.fetcher.callback != null) {
			this.fetcher.callback.onSuccess(entity);
		}
	}

	@Override
	public final void onFailure(Integer responseCode, String errorMessage) {
		if (this.fetcher.callback != null) {
			this.fetcher.callback.onFailure(errorMessage);
		}
	}

	@Override
	public final Class<UserInfo> getEntityClass() {
		return UserInfo.class;
	}
}
