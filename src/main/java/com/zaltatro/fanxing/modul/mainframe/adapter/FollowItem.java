/*
 * Plain row record for FollowListAdapter. viewType 2 is a section title, and 0 and 1 alternate for
 * anchor cells. section is 0 for status-1 anchors and 1 for all others.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

final class FollowItem {

    public int viewType;
    public CategoryAnchorInfo anchor;
    public int section;
    final FollowListAdapter owner;

    public FollowItem(FollowListAdapter owner, int viewType) {
        this.owner = owner;
        this.viewType = viewType;
    }

}
