/*
 * Sits between UserCoinProtocol and the caller's coin callback, and applies each delivered balance
 * to the session user through UserHelper.updateCoin before forwarding it. No-network and failure
 * results pass through unchanged, and the caller's callback may be null.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.entity.UserCoin;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class CoinCallback extends ObjectProtocol<UserCoin> {

	final ObjectProtocol<UserCoin> callback;

	CoinCallback(ObjectProtocol<UserCoin> callback) {
		this.callback = callback;
	}

	@Override
	public final void onNoNetwork() {
		if (callback != null) {
			callback.onNoNetwork();
		}
	}

	@Override
	public final void deliverItem(UserCoin o) {
		final UserCoin entity = (UserCoin)o;
		// updateCoin ignores a null item or one whose user id is not the session user's.
		UserHelper.updateCoin(entity);
		if (callback != null) {
			callback.deliverItem(entity);
		}
	}

	@Override
	public final void onFailure(Integer responseCode, String errorMessage) {
		if (callback != null) {
			callback.onFailure(responseCode, errorMessage);
		}
	}
}
