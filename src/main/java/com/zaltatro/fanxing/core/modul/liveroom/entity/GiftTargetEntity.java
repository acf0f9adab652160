/*
 * An immutable gift recipient whose id and name are fixed in the constructor. LiveRoomActivity
 * builds one from the room performer's id and nickname when the gift store opens.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

/**
 * 送礼的对象
 */
public class GiftTargetEntity {

	private final long userId;
	private final String userName;

	public GiftTargetEntity(long userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public long getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
}
