/*
 * Carries one anchor's card data, filled through setters and read by CategoryItemHelper when a
 * card is bound. compareTo puts live anchors first and the other statuses after them in ascending
 * numeric order. Within the same status, an anchor whose subscription flag is 1 comes first.
 * Anchors tied on both return 0, so a stable sort keeps their incoming order.
 */
package com.zaltatro.fanxing.core.modul.category.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class CategoryAnchorInfo implements ProtocolEntity, Comparable<CategoryAnchorInfo>{
	/**
	 * Status codes: compareTo and bindAnchorInfo treat only STATUS_LIVING specially, and the
	 * others differ only by their numeric order in sorting.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_LIVING = 1;
	public static final int STATUS_WAIT = 2;
	private String cityName;
	private String imgPath;
	private String nickName;
	private String photoPath;
	private int starLevel;
	private String starIcon;
	private int roomId;
	private long userId;
	private int viewerNum;
	private int status;
	private String userLogo;
	private int richLevel;
	/**
	 * compareTo compares this with 1 to put subscribed anchors first.
	 */
	private int isHasSubscribe;
	private boolean isCurrRoom;
	private int isInterviewRoom;
	private int isHifi;// 房间 是否为Hifi音质
	/**
	 * 唱歌直播间的歌曲名称
	 */
	private String songName;
	/**
	 * Read as seconds: bindAnchorInfo multiplies it by 1000, and a value of 0 hides the last-live
	 * line.
	 */
	private long lastOnlineTime;// 上次直播时间

	public CategoryAnchorInfo() {
	}

	@Override
	public int compareTo(CategoryAnchorInfo rhsValue) {
		// Same status: the order falls back to the subscription flag.
		if (rhsValue.status == status) {
			// 已订阅放前面，未订阅放后面
			if (rhsValue.isHasSubscribe == isHasSubscribe) {
				return 0;// 不排序
			} else {
				// Example: a subscribed anchor (1) against an unsubscribed one (0) returns -1, so
				// the subscribed one sorts first.
				return isHasSubscribe == 1 ? -1 : 1;// 已订阅放前面，未订阅放后面
			}
		}
		else {
			// 直播中的主播始终放前面
			return status == STATUS_LIVING ? -2 : rhsValue.status == STATUS_LIVING ? 2 : Integer.compare(status, rhsValue.status);
		}
	}

	public String getCityName() {
		return cityName;
	}

	public String getImgPath() {
		return imgPath;
	}

	public int getIsHasSubscribe() {
		return isHasSubscribe;
	}

	public int getIsHifi() {
		return isHifi;
	}

	public int getIsInterviewRoom() {
		return isInterviewRoom;
	}

	public long getLastOnlineTime() {
		return lastOnlineTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public int getRichLevel() {
		return richLevel;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getSongName() {
		return songName;
	}

	public String getStarIcon() {
		return starIcon;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public int getStatus() {
		return status;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public int getViewerNum() {
		return viewerNum;
	}

	public boolean isCurrRoom() {
		return isCurrRoom;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCurrRoom(boolean currRoom) {
		isCurrRoom = currRoom;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setIsHasSubscribe(int isHasSubscribe) {
		this.isHasSubscribe = isHasSubscribe;
	}

	public void setIsHifi(int isHifi) {
		this.isHifi = isHifi;
	}

	public void setIsInterviewRoom(int isInterviewRoom) {
		this.isInterviewRoom = isInterviewRoom;
	}

	public void setLastOnlineTime(long lastOnlineTime) {
		this.lastOnlineTime = lastOnlineTime;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public void setRichLevel(int richLevel) {
		this.richLevel = richLevel;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}

	public void setStarIcon(String starIcon) {
		this.starIcon = starIcon;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
	}

	public void setViewerNum(int viewerNum) {
		this.viewerNum = viewerNum;
	}
}
