package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GuestInfo;
import com.zaltatro.fanxing.core.modul.liveroom.entity.LiveRoomInfo;

/**
 * 当前直播间的信息，进入房间后设置
 */
public final class LiveRoomHelper {

	private static LiveRoomInfo roomInfo;
	private static GuestInfo guestInfo;
	/** 关注后不提醒开播 */
	private static boolean followNoticeOff;

	public static void setRoomInfo(LiveRoomInfo info, GuestInfo guest) {
		roomInfo = info;
		guestInfo = guest;
	}

	public static LiveRoomInfo getRoomInfo() {
		return roomInfo;
	}

	public static GuestInfo getGuestInfo() {
		return guestInfo;
	}

	public static int getRoomId() {
		return roomInfo == null ? 0 : roomInfo.roomId;
	}

	public static long getStarUserId() {
		return roomInfo == null || roomInfo.mmInfo == null ? 0 : roomInfo.mmInfo.userId;
	}

	public static long getStarKugouId() {
		return roomInfo == null || roomInfo.mmInfo == null ? 0 : roomInfo.mmInfo.kugouId;
	}

	public static boolean isFollowNoticeOff() {
		return followNoticeOff;
	}

	public static long getCurrentStarUserId() {
		return getStarUserId();
	}

	public static boolean notEnteredRoom() {
		return roomInfo == null;
	}

	public static boolean isRoomClosed() {
		return roomInfo == null || roomInfo.status != 1;
	}

	public static int getRoomState() {
		return roomInfo == null ? 0 : roomInfo.status;
	}

	public static int getAudienceCount() {
		return roomInfo == null ? 0 : roomInfo.viewerNum;
	}

	/** 公聊被房间限制为不可用：没有房间信息 */
	public static boolean isChatDisabled() {
		return roomInfo == null;
	}

	/** 幸运宝箱不可用：没有房间信息 */
	public static boolean isLuckBoxDisabled() {
		return roomInfo == null;
	}
}
