/*
 * Holds one of the user's mounts as a ProtocolEntity; MyMountActivity reads its times and flags to
 * choose between delete, stop-use and use.
 */
package com.zaltatro.fanxing.core.modul.mount.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 我的坐骑：时间以秒计，expireTime为剩余时间（为0时看validTime）
 */
public class MountInfo implements ProtocolEntity {

	public int mountId;
	public String mountName;
	public String shopImage;
	public long validTime;
	public long expireTime;
	/** 1 用过（不再是新坐骑） */
	public int isUsing;
	/** 1 正在使用 */
	public int usingMount;
}
