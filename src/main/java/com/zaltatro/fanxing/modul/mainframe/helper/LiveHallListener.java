/*
 * Callbacks for clicks in the live hall list: a room by its id, and a category section by its
 * index.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

/**
 * 直播大厅列表的点击：直播间和分区标题的“更多”
 */
public interface LiveHallListener {

	void onRoomClick(int roomId);

	void onCategoryClick(int index);
}
