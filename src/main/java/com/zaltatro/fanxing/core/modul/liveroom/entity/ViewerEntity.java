/*
 * Plain protocol row for the viewer list; richLevel and the three int flags are kept exactly as
 * the response gives them.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 直播间观众列表的一项；star、admin、cloaking为1时是艺人、管理员、隐身
 */
public class ViewerEntity implements ProtocolEntity {

	public long userId;
	public String nickName;
	public String userLogo;
	public int richLevel;
	public int star;
	public int admin;
	public int cloaking;
}
