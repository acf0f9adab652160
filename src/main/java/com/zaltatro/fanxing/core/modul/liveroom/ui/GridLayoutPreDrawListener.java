/*
 * One-shot pre-draw hook that, once the grid has been measured, gives every child the same cell
 * width and height.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class GridLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final GiftNumberDialog owner;

    GridLayoutPreDrawListener(GiftNumberDialog dialog) {
        this.owner = dialog;
    }

    public final boolean onPreDraw() {
        // Removed first so the relayout caused by resizing the children does not run this again.
        this.owner.gridLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        // Lay the items out as a 4 x 3 grid
        int cellWidth = this.owner.gridLayout.getWidth() / 4;
        // Integer division drops the remainder: a 482 x 301 grid gives 120 x 100 cells.
        int cellHeight = this.owner.gridLayout.getHeight() / 3;

        for (int i = 0; i < this.owner.gridLayout.getChildCount(); ++i) {
            View child;
            ViewGroup.LayoutParams params;
            (params = (child = this.owner.gridLayout.getChildAt(i)).getLayoutParams()).width = cellWidth;
            params.height = cellHeight;
            child.setLayoutParams(params);
        }

        // Returning false cancels this draw pass, so the frame is drawn only after relayout with
        // the new cell sizes.
        return false;
    }
}
