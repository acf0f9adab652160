/*
 * One VIP seat from the seat list; SeatListCallback stores each entry in the controller's seats
 * under its seatId.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 贵宾席的一个座位：座位号、坐着的用户与抢座所花的星币
 */
public class SeatEntity implements ProtocolEntity {

	public int roomId;
	public int seatId;
	public long userId;
	public String nickName;
	public String userLogo;
	public int cost;
	public long time;
}
