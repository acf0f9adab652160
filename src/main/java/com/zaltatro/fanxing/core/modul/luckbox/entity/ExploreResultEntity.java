/*
 * Logic-free ProtocolEntity with public fields for an opener's name, coin amounts and the gift's
 * count, name and image.
 */
package com.zaltatro.fanxing.core.modul.luckbox.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 开锦囊本身的结果
 */
public class ExploreResultEntity implements ProtocolEntity{
	public String nickName; //开宝箱的人的昵称
	public double oldCoin;
	public int giftNum;
	public int sendCoin;	//消耗的币
	public String giftName;	//礼物名字
	public String giftImg;	//礼物图片
}
