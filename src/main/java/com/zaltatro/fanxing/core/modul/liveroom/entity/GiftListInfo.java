/*
 * Holds the gift panel's categories and its gifts, read from a server reply.
 */
package com.zaltatro.fanxing.core.modul.liveroom.entity;

import com.zaltatro.fanxing.core.protocol.ProtocolEntity;

import java.util.List;

/**
 * 礼物列表：礼物分类与礼物
 */
public class GiftListInfo implements ProtocolEntity {

	public List<CategoryList> categoryList;
	public List<GiftList> giftList;

	public static class CategoryList {
		public int classId;
		public String className;
	}

	public static class GiftList implements ProtocolEntity {
		public int id;
		public int itemId;
		/**
		 * The gift's category number, kept separately from the categoryList entries.
		 */
		public int category;
		public String name;
		public double price;
		public String image;
		public String imageTrans;
		public boolean isFromStoreHouse;
		public int specialType;
		public int num;
		/** 超级星礼物、周星礼物的标记（1为是） */
		public int supe;
		public int week;
	}
}
