/*
 * Logic-free ProtocolEntity describing one entry: user id, name, logo, cost and a text
 * description.
 */
package com.zaltatro.fanxing.core.modul.luckbox.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

public class LuckBoxItemEntity implements ProtocolEntity{

	public long userId;	//开宝箱用户Id
	public String nickName;	//开宝箱用户名字
	public int costValue;	//消耗的星币数
	public String desc;		//文本描述
	public String userLogo;	//用户Logo
}
