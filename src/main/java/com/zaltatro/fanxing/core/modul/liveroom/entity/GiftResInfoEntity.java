/*
 * Holds one gift's id and its effect string, as parsed from a protocol response.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

/**
 * 礼物资源：礼物id与它的特效
 */
public class GiftResInfoEntity implements ProtocolEntity {
	public int id;
	public String adtEffect;
}
