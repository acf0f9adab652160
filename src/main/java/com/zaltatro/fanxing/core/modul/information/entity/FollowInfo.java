/*
 * Entity for one followed user; FollowAdapter reads nickName, userLogo, the levels and isLive,
 * where 1 shows the live badge.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class FollowInfo implements ProtocolEntity {
	
	public String nickName;
	public String userLogo;
	public int isLive;
	public int fansCount;
	public int followCount;
	public int starLevel;
	public int richLevel;
	public String starIcon;
	public String richIcon;
	public int isEach;
	public long followUserId;
	public int roomId;
	
}
