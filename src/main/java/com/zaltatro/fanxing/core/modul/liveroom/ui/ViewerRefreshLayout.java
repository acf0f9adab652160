/*
 * Pull-to-refresh page for the viewer dialog that sends viewer-list requests and judges emptiness
 * by the dialog's adapter.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;
import com.zaltatro.fanxing.core.modul.liveroom.controller.ViewerListController;
import com.zaltatro.fanxing.core.modul.liveroom.hepler.LiveRoomHelper;

final class ViewerRefreshLayout extends AutoRefreshPage {
    final ViewerListDialog owner;

    public ViewerRefreshLayout(ViewerListDialog dialog, BaseActivity activity) {
        super(activity, true, true);
        this.owner = dialog;
    }

    @Override
    protected final void requestData(boolean manual) {
        // Requests are made only while attached; otherwise the call does nothing.
        if (this.attached) {
            if (LiveRoomHelper.isViewerListHidden()) {
                // A hidden viewer list fails at once, without any request.
                this.onLoadFailure(false, (Integer) null, (String) null);
            } else {
                long startTime = System.currentTimeMillis();
                // The start time lets the callback report request latency.
                ViewerListController.requestViewers(this.activity, new ViewerListCallback(this, startTime));
            }
        }

    }

    @Override
    protected final boolean isDataEmpty() {
        // A missing adapter counts as empty.
        return this.owner.adapter == null || this.owner.adapter.getCount() == 0;
    }
}
