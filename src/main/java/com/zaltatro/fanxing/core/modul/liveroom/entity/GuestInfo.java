/*
 * Guest identity kept in LiveRoomHelper; SocketInfoProvider sends its id and nickName when no user
 * is logged in.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 游客身份：未登录时进入房间所用的id与昵称
 */
public class GuestInfo implements ProtocolEntity {

	public int id;
	public String nickName;
}
