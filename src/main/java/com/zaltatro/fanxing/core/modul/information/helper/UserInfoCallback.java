package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * Delivers a profile's UserInfo to the handler as message 3, and reports problems as message 1
 * with text. Its useCache flag records whether the request used the cache. A cached request that
 * fails calls FocusHelper.loadUserInfo(false), and that second callback, with useCache false,
 * sends the failure message itself, so there is at most one retry.
 */
final class UserInfoCallback extends ObjectProtocol {

	final FocusHelper helper;
	final boolean useCache;

	UserInfoCallback(FocusHelper helper, boolean useCache) {
		this.helper = helper;
		this.useCache = useCache;
	}

	@Override
	public final Class getEntityClass() {
		return UserInfo.class;
	}

	@Override
	public final void onNoNetwork() {
		HandlerUtils.sendMessage(this.helper.handler, 1, "网络好像有问题哦");
	}

	@Override
	public final void deliverItem(ProtocolEntity result) {
		UserInfo user = (UserInfo) result;
		// A null entity is reported as a load failure, with message 1 as for other errors.
		if (user != null) {
			HandlerUtils.sendMessage(this.helper.handler, 3, user);
		} else {
			HandlerUtils.sendMessage(this.helper.handler, 1, "加载失败了");
		}
	}

	@Override
	public final void onFailure(Integer code, String message) {
		// A failed cached request is retried once without the cache
		if (this.useCache) {
			this.helper.loadUserInfo(false);
		} else {
			HandlerUtils.sendMessage(this.helper.handler, 1, message);
		}
	}

}
