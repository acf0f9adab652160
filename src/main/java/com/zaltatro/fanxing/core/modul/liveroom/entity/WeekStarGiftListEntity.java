/*
 * Protocol data for a performer's week-star standing: the week's bounds as raw strings and one
 * entry per ranked gift. Each entry holds the gift's count, its rank and gap, and two int flags
 * that mark super-star and week-star gifts.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

/**
 * 艺人本周的周星礼物与名次，及本周的起止日期
 */
public class WeekStarGiftListEntity implements ProtocolEntity {

	public String beginData;
	public String endData;
	public List<WeekStarGiftEntity> list;

	public static class WeekStarGiftEntity implements ProtocolEntity {
		/** 100000000 表示艺人本身 */
		public int giftId;
		public String giftName;
		public String giftIcon;
		public int giftCount;
		/** 与上一名（第一名时与第二名）相差的数量 */
		public int gapnum;
		public int rank;
		public int isSuperStarGift;
		public int isWeekStarGift;
	}
}
