/*
 * Turns a tap in the viewer list into a notifyUser call on the dialog's host with the tapped
 * viewer's user id.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.fanxing.core.modul.liveroom.entity.ViewerEntity;

final class ViewerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ViewerListDialog owner;
    final ListView listView;

    ViewerItemClickListener(ViewerListDialog dialog, ListView listView) {
        this.owner = dialog;
        this.listView = listView;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter positions exclude list headers: with one header, position 3 maps to item 2, and
        // a tap on the header gives -1, which is ignored.
        position -= this.listView.getHeaderViewsCount();
        if (position >= 0 && position < this.owner.adapter.getCount()) {
            ViewerEntity viewer;
            // Null entries and user ids of 0 or below are skipped.
            if ((viewer = (ViewerEntity) this.owner.adapter.getItem(position)) != null && viewer.userId > 0L) {
                this.owner.host.notifyUser(viewer.userId);
            }
        }

    }
}
