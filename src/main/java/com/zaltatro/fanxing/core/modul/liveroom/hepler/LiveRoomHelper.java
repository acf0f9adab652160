/*
 * Process-wide static holder for the room the user is in; setRoomInfo sets it, and the room's
 * helpers and views read it. Every getter copes with a missing room: numbers fall back to 0 and
 * the availability checks return true, so callers can ask before the enter request finishes. Many
 * checks are named aliases of notEnteredRoom or isRoomClosed, so each caller gets its own name for
 * the same state.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

import com.zaltatro.fanxing.core.common.global.UserSession;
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

	/**
	 * Replaces both references together. The objects are stored as given, so later changes to them
	 * show through the getters.
	 */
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
		// Returns 0 when either the room or its performer data is missing.
		return roomInfo == null || roomInfo.mmInfo == null ? 0 : roomInfo.mmInfo.userId;
	}

	public static long getStarKugouId() {
		return roomInfo == null || roomInfo.mmInfo == null ? 0 : roomInfo.mmInfo.kugouId;
	}

	public static boolean isFollowNoticeOff() {
		return followNoticeOff;
	}

	/** 当前用户就是房间的艺人 */
	public static boolean isRoomOwner() {
		// Needs a logged-in session as well as a matching id; with no room loaded, the star id it
		// compares against is 0.
		return UserSession.isLoggedIn() && UserSession.getUserId() == getStarUserId();
	}

	public static long getCurrentStarUserId() {
		return getStarUserId();
	}

	public static boolean notEnteredRoom() {
		return roomInfo == null;
	}

	public static boolean isRoomClosed() {
		// Any status other than 1 counts as closed, and so does a missing room: status 0 and no
		// room both return true.
		return roomInfo == null || roomInfo.status != 1;
	}

	public static int getRoomState() {
		return roomInfo == null ? 0 : roomInfo.status;
	}

	public static int getAudienceCount() {
		return roomInfo == null ? 0 : roomInfo.viewerNum;
	}

	/** 正在离开（已没有房间信息）时不再显示分享等提示 */
	public static boolean isLeavingRoom() {
		return notEnteredRoom();
	}

	public static long getShowId() {
		return roomInfo == null ? 0 : roomInfo.showId;
	}

	/** 分享的说明文字 */
	public static String getShareDescription() {
		// With no performer data the name part is empty, leaving only the surrounding sentence.
		return "我正在看" + (roomInfo == null || roomInfo.mmInfo == null ? "" : roomInfo.mmInfo.nickName) + "的直播，快来一起看吧！";
	}

	public static int getViewerCount() {
		return getAudienceCount();
	}

	/** 没在直播：贵宾席与粉丝不刷新，不能抢座 */
	public static boolean isRoomRestricted() {
		return isRoomClosed();
	}

	/** 还没有房间信息：取不了座位 */
	public static boolean isRoomUnavailable() {
		return notEnteredRoom();
	}

	/** 还没有房间信息：“更多”里的项不动作 */
	public static boolean isActionBlocked() {
		return notEnteredRoom();
	}

	/** 还没有房间信息：不取观众列表 */
	public static boolean isViewerListHidden() {
		return notEnteredRoom();
	}

	/** 公聊被房间限制为不可用：没有房间信息 */
	public static boolean isChatDisabled() {
		return notEnteredRoom();
	}

	public static boolean isRoomInfoEmpty() {
		// Stricter than notEnteredRoom: it is also true when the room exists but mmInfo is null,
		// and DesktopShortcutHelper relies on this before reading the nickname.
		return roomInfo == null || roomInfo.mmInfo == null;
	}

	/** 当前用户是本房间的管理员（可禁言） */
	public static boolean isRoomManager() {
		// Only an exact 1 gives manager rights; with no room it returns false.
		return roomInfo != null && roomInfo.roomManager == 1;
	}

	/** 当前用户就是本房间的艺人 */
	public static boolean isSelfRoom() {
		return isRoomOwner();
	}

	/** 幸运宝箱不可用：没有房间信息 */
	public static boolean isLuckBoxDisabled() {
		return notEnteredRoom();
	}
}
