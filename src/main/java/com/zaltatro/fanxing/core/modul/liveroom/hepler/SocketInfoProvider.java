/*
 * Builds the enter-room socket payload from LiveRoomHelper's room and guest data and from the user
 * session.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;
import com.zaltatro.fanxing.core.modul.user.entity.UserInfo;
import com.zaltatro.fanxing.core.socket.entity.EnterRoomEntity;

/**
 * 由当前房间信息与登录用户（或游客）生成进入房间socket的信息，没有房间信息时为null
 */
public final class SocketInfoProvider {

	public static EnterRoomEntity getEnterInfo() {
		LiveRoomInfo roomInfo = LiveRoomHelper.getRoomInfo();
		// With no room there is nothing to enter, so callers get null.
		if (roomInfo == null) {
			return null;
		}
		EnterRoomEntity entity = new EnterRoomEntity();
		entity.roomId = roomInfo.roomId;
		entity.starUserId = LiveRoomHelper.getStarUserId();
		entity.ext = roomInfo.ext;
		UserInfo user = UserSession.getUserInfo();
		GuestInfo guest = LiveRoomHelper.getGuestInfo();
		// A logged-in user with loaded info takes precedence over the guest; isMaster is 1 only
		// when that user's id equals the performer's.
		if (UserSession.isLogin() && user != null) {
			entity.userId = String.valueOf(UserSession.getUserId());
			entity.nickname = user.getNickName();
			entity.richLevel = user.getRichLevel();
			entity.isMaster = entity.starUserId == UserSession.getUserId() ? 1 : 0;
		} else if (guest != null) {
			// A guest sends its numeric id as a string and no rich level or master flag. With
			// neither a user nor a guest, the identity fields keep their defaults.
			entity.userId = String.valueOf(guest.id);
			entity.nickname = guest.nickName;
		}
		return entity;
	}
}
