/*
 * Entity for a followed-rooms response: a list of CategoryAnchorInfo rooms plus the live count and
 * the total count.
 */
package com.zaltatro.fanxing.core.modul.information.entity;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

public class FollowInfoList implements ProtocolEntity {

	public List<CategoryAnchorInfo> roomInfo;
	/**
	 * 直播总数量
	 */
	public int liveCount;
	/**
	 * 总数量
	 */
	public int total;
}
