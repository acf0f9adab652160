/*
 * Handles one viewer-list request started by ViewerRefreshLayout. Failures go to the layout's
 * onLoadFailure; a delivered list is filtered, stored in the dialog's adapter and reported as
 * success, and its time is kept for the dialog's reload check. Every outcome except no-network is
 * sent to MonitorReporter with the time elapsed since requestTime.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import com.zaltatro.fanxing.core.modul.liveroom.entity.ViewerEntity;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ListProtocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ViewerListCallback extends ListProtocol<ViewerEntity> {
    final ViewerRefreshLayout owner;
    final long requestTime;

    ViewerListCallback(ViewerRefreshLayout layout, long requestTime) {
        this.owner = layout;
        this.requestTime = requestTime;
    }

    @Override
    public final void onNoNetwork() {
        // No code or message exists here, and no monitor report is sent.
        this.owner.onLoadFailure(this.isFromCache(), (Integer) null, (String) null);
    }

    @Override
    public final void onFailure(Integer code, String message) {
        this.owner.onLoadFailure(this.isFromCache(), code, message);
        MonitorReporter.report(60012, 0, System.currentTimeMillis() - this.requestTime, code, message);
    }

    @Override
    public final void deliverList(List<ViewerEntity> viewers) {
        // Stored before filtering, so even a list with no visible viewers counts as a fresh load.
        this.owner.owner.lastLoadTime = this.getTime();
        List visibleViewers = new ArrayList();
        Iterator iterator = viewers.iterator();

        // Skip empty entries and viewers in cloaking mode
        while (true) {
            ViewerEntity viewer;
            do {
                if (!iterator.hasNext()) {
                    this.owner.owner.adapter.setItems(visibleViewers);
                    this.owner.onLoadSuccess(this.isFromCache(), this.getTime());
                    MonitorReporter.report(60012, 1, System.currentTimeMillis() - this.requestTime, (Integer) null, (String) null);
                    return;
                }
            } while ((viewer = (ViewerEntity) iterator.next()) == null || viewer.cloaking == 1);

            visibleViewers.add(viewer);
        }
    }
}
