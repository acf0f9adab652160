/*
 * Sorts anchors by last online time, newest first: lhs 100 and rhs 200 give 100, which places rhs
 * first.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

import java.util.Comparator;

final class LastOnlineTimeComparator implements Comparator<CategoryAnchorInfo> {

    @Override
    public int compare(CategoryAnchorInfo lhs, CategoryAnchorInfo rhs) {
        return (int)(rhs.getLastOnlineTime() - lhs.getLastOnlineTime());
    }

}
