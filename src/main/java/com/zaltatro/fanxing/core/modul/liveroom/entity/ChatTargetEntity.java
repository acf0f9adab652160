/*
 * Holds one chat target: id, display name and rich level, all as strings.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

/**
 * 聊天对象：userId为"ALL"时是所有人
 */
public class ChatTargetEntity {

	/**
	 * "ALL" marks a target of everyone rather than a single user.
	 */
	public String userId;
	public String userName;
	public String richLevel;

	public ChatTargetEntity(String userId, String userName, String richLevel) {
		this.userId = userId;
		this.userName = userName;
		this.richLevel = richLevel;
	}
}
