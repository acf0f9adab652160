/*
 * Fills one gift grid page from a list of gifts, reusing item views from the panel's pool.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.core.modul.liveroom.entity.GiftListInfo.GiftList;

import java.util.List;

final class GiftGridPageHolder {
	
	final /*package*/ GiftStorePanel panel;
	
	private GridLayout grid;
	
	public GiftGridPageHolder(GiftStorePanel panel, View view) {
		this.panel = panel;
		this.grid = (GridLayout) view;
	}
	
	// each page holds 4 columns and 2 rows of gifts
	public final void populate(List<GiftList> giftList, int containerWidth, int containerHeight) {
		// The grid's previous items go back to the pool first, so a reused page does not keep old
		// gifts.
		panel.recycleGridItems(grid);
        // A 1080 by 400 container gives items of 270 by 200.
        int gridItemWidth = containerWidth / 4;
        int gridItemHeight = containerHeight / 2;
        for (int i = 0; i < giftList.size(); i++) {
            GiftList gift = giftList.get(i);
            // True for indexes 0 and 4, the first column of each row.
            boolean hasLeftPadding = i % 4 == 0;
            View view = panel.obtainItemView();
            GiftItemHolder holder = (GiftItemHolder) view.getTag();
            holder.bind(gift, hasLeftPadding, true);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(gridItemWidth, gridItemHeight);
            grid.addView(view, params);
        }
	}
}
