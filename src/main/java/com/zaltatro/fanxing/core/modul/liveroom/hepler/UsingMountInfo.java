/*
 * Holds the mount fields that RoomExtraInfo.getUsingMount reads from JSON.
 */
package com.zaltatro.fanxing.core.modul.liveroom.hepler;

public final class UsingMountInfo {
	public String mountId;
	public String name;
	public String picUrl;
	public String badgeUrl;
}
