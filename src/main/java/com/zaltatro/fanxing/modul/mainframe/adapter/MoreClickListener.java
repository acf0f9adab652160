/*
 * Opens a hall category by reading the section number tagged on the more link and passing it to
 * the adapter's callback. It does nothing when the callback is null.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {

    final LiveHallAdapter owner;

    MoreClickListener(LiveHallAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int sectionIndex = (Integer)v.getTag();
        if (owner.callback != null) {
            owner.callback.onCategoryClick(sectionIndex);
        }
    }
}
