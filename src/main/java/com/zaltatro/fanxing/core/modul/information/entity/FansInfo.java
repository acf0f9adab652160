/*
 * Entity for one fan entry; FansAdapter reads nickName, userLogo, the star and rich levels and
 * isLive, where 1 shows the live badge.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class FansInfo implements ProtocolEntity {

	public String nickName;
	public String userLogo;
	public String richIcon;
	public String starIcon;
	public int isLive;
	public long addTime;
	public int isEach;
	public int followUserId;
	public int isHasView;
	public int userId;
	public int fansCount;
	public int followCount;
	public int starLevel;
	public int richLevel;

}
