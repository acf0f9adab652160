/*
 * One row of the live hall grid: viewType 0 is the header, 1 a section title, 2 and 3 left and
 * right anchor cells. section selects the title text, the icon and the more-link target.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

final class HallItem {

    public int viewType;
    public int section;
    public CategoryAnchorInfo anchor;
    final LiveHallAdapter owner;

    public HallItem(LiveHallAdapter owner, int viewType, int section) {
        this.owner = owner;
        this.viewType = viewType;
        this.section = section;
    }

}
