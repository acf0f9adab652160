/*
 * Handles the reply to a user info request for one user id. On success it copies avatar, nickname,
 * levels, level progress data and sex into the card's entity and redraws the card. On failure or
 * with no network it shows a load-failure toast, and on finish it hides the loading bar.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

final class UserInfoCallback extends ObjectProtocol<UserInfo> {

	final UserInfoCard owner;
	final long userId;

	UserInfoCallback(UserInfoCard owner, long userId) {
		this.owner = owner;
		this.userId = userId;
	}
	
	@Override
	public final void onNoNetwork() {
		// No network is routed through the failure path, so the user still sees the toast.
		onFailure(null, null);
	}

	@Override
	public final void deliverItem(UserInfo protocolEntity) {
		UserInfo protocolResult = (UserInfo) protocolEntity;
		// Drops replies for a user the card no longer shows; the follow state held in the entity
		// is left untouched here.
		if (userId == owner.userInfo.getUserId()) {
			owner.infoLoaded = true;
			owner.userInfo.setLogoUrl(protocolResult.getUserLogo());
			owner.userInfo.setNickName(protocolResult.getNickName());
			owner.userInfo.setRichLevel(protocolResult.getRichLevel());
			owner.userInfo.setStarLevel(protocolResult.getStarLevel());

			owner.userInfo.setStarInfo(protocolResult.getStarInfo());
			owner.userInfo.setRichInfo(protocolResult.getRichInfo());
			owner.userInfo.setSex(protocolResult.getSex());
			owner.refreshPanel();
		}
	}

	@Override
	public final void onFailure(Integer errCode, String error) {
		new StringBuilder("getUserInfo fail:").append(error);
		ToastUtils.showToast(owner.host, R.string.fx_liveroom_usercard_loaded_fail);
	}

	@Override
	public final void onFinish() {
		// The same id check keeps a late reply from hiding the spinner that belongs to a newer
		// request.
		if (userId == owner.userInfo.getUserId()) {
			owner.hideLoading();
		}
	}
	
}
