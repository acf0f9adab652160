/*
 * Holds one fans ranking list from the live room, tagged with fansType.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

/**
 * 直播间粉丝榜的一类（fansType）及其中的粉丝
 */
public class FansListEntity implements ProtocolEntity {

	public int fansType;
	public List<FansEntity> roomFansList;

	/**
	 * One fan in a ranking: sender id, name, logo, rich level and total.
	 */
	public static class FansEntity {
		public long senderId;
		public String nickName;
		public String userLogo;
		public int richLevel;
		public long total;
	}
}
