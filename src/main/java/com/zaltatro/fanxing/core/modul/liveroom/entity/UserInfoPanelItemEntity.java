/*
 * One immutable action-bar item for the info card: a drawable resource id, its visible label and
 * an action string that identifies the item.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

/**
 * 用户信息卡操作栏的一项：图标、文字与动作名
 */
public class UserInfoPanelItemEntity {

	public final int iconResId;
	public final String label;
	public final String action;

	public UserInfoPanelItemEntity(int iconResId, String label, String action) {
		this.iconResId = iconResId;
		this.label = label;
		this.action = action;
	}
}
