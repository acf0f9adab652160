/*
 * Reports whether the profile user is followed, as requested by FocusHelper.loadUserFlags, and
 * stores the result in the helper's following field. The result goes out as handler message 5 with
 * the Boolean. Network errors and failures are ignored, so following keeps its previous value.
 */
package com.zaltatro.fanxing.core.modul.information.helper;

import com.zaltatro.fanxing.core.common.utils.HandlerUtils;
import com.zaltatro.fanxing.core.modul.focus.entity.FollowEntity;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class FollowStatusCallback extends ObjectProtocol {

	final FocusHelper helper;

	FollowStatusCallback(FocusHelper helper) {
		this.helper = helper;
	}

	/**
	 * Names FollowEntity as the entity class; deliverItem casts its result to that type.
	 */
	@Override
	public final Class getEntityClass() {
		return FollowEntity.class;
	}

	@Override
	public final void onNoNetwork() {

	}

	@Override
	public final void deliverItem(ProtocolEntity result) {
		FollowEntity entity = (FollowEntity) result;
		// Only isFollow == 1 counts as following, and any other value, including the default 0,
		// gives FALSE.
		this.helper.following = entity.isFollow == 1 ? Boolean.TRUE : Boolean.FALSE;
		HandlerUtils.sendMessage(this.helper.handler, 5, this.helper.following);
	}

	@Override
	public final void onFailure(Integer code, String message) {

	}

}
