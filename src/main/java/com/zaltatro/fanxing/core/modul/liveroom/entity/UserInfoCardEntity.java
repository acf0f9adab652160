/*
 * Mutable bean for the user shown on a room's info card, with level numbers and nested StarInfo
 * and RichInfo objects. Every field starts at its Java default (0 or null) until its setter runs.
 * LiveRoomActivity receives one as the message object for codes 600 and 601 and builds a
 * ChatTargetEntity from userId, nickName and richLevel, turning both numbers into strings.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.modul.user.entity.RichInfo;
import com.zaltatro.fanxing.core.modul.user.entity.StarInfo;

/**
 * 直播间用户信息卡所显示的用户：资料、等级与关注状态（folow 1 为已关注）
 */
public class UserInfoCardEntity {

	/**
	 * Turned into a string with String.valueOf when the card becomes a chat target, so an id never
	 * set is sent as "0".
	 */
	private long userId;
	private String nickName;
	private String logoUrl;
	private int richLevel;
	private int starLevel;
	private int sex;
	private int folow;
	private StarInfo starInfo;
	private RichInfo richInfo;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public int getRichLevel() {
		return richLevel;
	}

	public void setRichLevel(int richLevel) {
		this.richLevel = richLevel;
	}

	public int getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(int starLevel) {
		this.starLevel = starLevel;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getFolow() {
		return folow;
	}

	public void setFolow(int folow) {
		this.folow = folow;
	}

	public StarInfo getStarInfo() {
		return starInfo;
	}

	public void setStarInfo(StarInfo starInfo) {
		this.starInfo = starInfo;
	}

	public RichInfo getRichInfo() {
		return richInfo;
	}

	public void setRichInfo(RichInfo richInfo) {
		this.richInfo = richInfo;
	}
}
