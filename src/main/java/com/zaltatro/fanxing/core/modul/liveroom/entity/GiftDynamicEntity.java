/*
 * Holds one gift event in the room: sender name, count, image and time.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 礼物动态：房间里的一次送礼（time以秒为单位）
 */
public class GiftDynamicEntity implements ProtocolEntity {
	public String senderName;
	public int num;
	public String image;
	/**
	 * Seconds, so TimeUtils.formatTime can format it.
	 */
	public long time;
}
