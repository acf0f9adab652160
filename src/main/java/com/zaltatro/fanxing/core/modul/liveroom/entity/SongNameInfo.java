/*
 * Song-name service result: a performer's user id paired with the song name string.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 歌名服务返回的艺人正在唱的歌
 */
public class SongNameInfo implements ProtocolEntity {

	public long userId;
	public String songName;
}
