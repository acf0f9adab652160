/*
 * Fields needed to join a room over the socket. Note that userId is a String while starUserId is a
 * long.
 */
package com.zaltatro.fanxing.core.socket.entity;

/**
 * 进入房间socket所需的信息
 */
public class EnterRoomEntity {

	public int roomId;
	public long starUserId;
	public String userId;
	public String nickname;
	public int richLevel;
	public int isMaster;
	public String ext;
	public String key;
}
