/*
 * Week-star introduction data: award texts for the two titles, the week's gift name string, and a
 * list of super-star gifts given only by name and icon.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

/**
 * 周星介绍：超级明星与周星的奖励，本周的周星礼物
 */
public class WeekStarIntroEntity implements ProtocolEntity {

	public String superStarAward;
	public String weekStarAward;
	/** 本周的周星礼物名 */
	public String weekStarList;
	public List<WeekSuperStarEntity> superStarList;

	public static class WeekSuperStarEntity {
		public String giftName;
		public String giftIcon;
	}
}
