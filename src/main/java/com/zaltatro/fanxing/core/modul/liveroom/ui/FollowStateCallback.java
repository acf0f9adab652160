/*
 * Receives the answer to a follow-state query for one user id. It writes the follow flag into the
 * card's shared entity and rebuilds the action panel, so the follow button matches the current
 * state.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.focus.entity.FollowEntity;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class FollowStateCallback extends ObjectProtocol<FollowEntity> {

	final UserInfoCard owner;
	final long userId;

	FollowStateCallback(UserInfoCard owner, long userId) {
		this.owner = owner;
		this.userId = userId;
	}
	
	@Override
	public final void onNoNetwork() {
	}

	@Override
	public final void deliverItem(FollowEntity protocolEntity) {
		FollowEntity protocolResult = (FollowEntity) protocolEntity;
		// The id captured at request time must still match the card's user, so an answer that
		// arrives after the card was reopened for someone else is dropped.
		if (owner.userInfo.getUserId() == userId) {
			owner.followLoaded = true;
			int folow = protocolResult.isFollow;
			owner.userInfo.setFolow(folow);
			owner.refreshPanel();
		}
	}

	@Override
	public final void onFailure(Integer errCode, String error) {
		new StringBuilder("getFollowState fail:").append(error);
	}

	@Override
	public final void onFinish() {
	}

}
