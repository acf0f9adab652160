/*
 * Describes one page of the gift panel by its category index and class id, how many pages that
 * category has, and which of them it is.
 */
package com.zaltatro.fanxing.core.modul.liveroom.controller;

/**
 * 礼物面板的一页：所在分类的序号与id、该分类的页数、在分类中的页序号
 */
public final class GiftPagePosition {

	public final int categoryIndex;
	public final int classId;
	public final int pageCount;
	/**
	 * Index of this page within its category, counted against pageCount.
	 */
	public final int pageIndex;

	public GiftPagePosition(int categoryIndex, int classId, int pageCount, int pageIndex) {
		this.categoryIndex = categoryIndex;
		this.classId = classId;
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
	}
}
