/*
 * Receives the result of one page request and applies it to the presenter that owns the loader. On
 * success it merges or replaces the anchor list, fills song names, redraws the grid, passes anchor
 * user ids to the data helper and reports back to the loader. On failure or no network it only
 * tells the loader. For non-cached results from a GroupLiveListProtocol request of type 1 to 6 it
 * also reports elapsed time and outcome to the monitor. Each instance is bound to one request's
 * params, so a late result for a cancelled load or a finishing screen changes nothing.
 */
package com.zaltatro.fanxing.modul.category.ui;

import com.zaltatro.fanxing.core.common.ui.LoadParams;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.monitor.MonitorReporter;
import com.zaltatro.fanxing.core.protocol.ListProtocol;
import com.zaltatro.fanxing.core.protocol.PageListener;
import com.zaltatro.fanxing.core.protocol.cate.GroupLiveListProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AnchorListCallback extends ListProtocol<CategoryAnchorInfo> {
    final PageLoader loader;
    final LoadParams params;
    final PageListener request;
    /**
     * Wall-clock millis when the request was sent; subtracted from the current time to get the
     * reported duration.
     */
    final long startTime;

    AnchorListCallback(PageLoader loader, LoadParams params, PageListener request,
            long startTime) {
        this.loader = loader;
        this.params = params;
        this.request = request;
        this.startTime = startTime;
    }

    @Override
    public final void onNoNetwork() {
        // Only a refresh clears the loading flag here; the loader is finished either way.
        if (params.isRefresh()) {
            loader.presenter.loading = false;
        }
        loader.finishLoad();
    }

    @Override
    public final void onFailure(Integer errorCode, String errorMessage) {
        if (params.isRefresh()) {
            loader.presenter.loading = false;
        }
        // Cached failures still reach the loader, but only non-cached ones are reported to the
        // monitor below.
        loader.onLoadFailed(isFromCache(), errorCode, errorMessage);

        if (!isFromCache()) {
            if (request instanceof GroupLiveListProtocol) {
                switch (((GroupLiveListProtocol) request).getType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // The second argument is 0 here and 1 in deliverList, followed by the
                        // elapsed millis.
                        MonitorReporter.report(60022, 0, System.currentTimeMillis() - startTime,
                                errorCode, errorMessage);
                        break;
                }
            }
        }

    }

    @Override
    public final void deliverList(List<CategoryAnchorInfo> anchors) {
        // A result that arrives after the activity starts finishing or after the load was
        // cancelled is dropped before it touches the list or the loader.
        if (loader.activity.isFinishing() || params.isCancelled()) {
            return;
        }


        if (!isFromCache()) {
            if (request instanceof GroupLiveListProtocol) {
                switch (((GroupLiveListProtocol) request).getType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        MonitorReporter.report(60022, 1, System.currentTimeMillis() - startTime, null, null);
                        break;
                }
            }
        }
        final PageLoader loader = this.loader;
        if (params.isRefresh()) {
            loader.presenter.loading = false;
            loader.presenter.anchors.clear();
            loader.presenter.anchors.addAll(anchors);
            // The presenter compares this with the clock to decide whether a list is over five
            // minutes old.
            loader.presenter.lastRefreshTime = getTime();
        } else {
            // Append merge keyed by room id. Example: old [A(room 1), B(room 2)] plus page
            // [B2(room 2), C(room 3)] gives oldItems [A, B2] and newItems [C], so the list becomes
            // [A, B2, C], with no duplicate room and B2 in B's old slot.
            List<CategoryAnchorInfo> oldItems = new ArrayList<>(
                    loader.presenter.anchors);

            Map<Integer, CategoryAnchorInfo> map = new HashMap<>();
            for (CategoryAnchorInfo info : oldItems) {
                if (info != null) {
                    map.put(info.getRoomId(), info);
                }
            }

            List<CategoryAnchorInfo> newItems = new ArrayList<>();
            // rooms already listed get their entry replaced by the new one
            for (CategoryAnchorInfo info : anchors) {
                if (info != null) {
                    CategoryAnchorInfo remove = map.get(info.getRoomId());
                    if (remove != null) {
                        // Inserting before removing puts the new entry at exactly the old index.
                        int index = oldItems.indexOf(remove);
                        if (index != -1) {
                            oldItems.add(index, info);
                            oldItems.remove(remove);
                        }

                        map.remove(remove);
                        map.put(info.getRoomId(), info);
                        continue;
                    }
                }
                newItems.add(info);
            }

            loader.presenter.anchors.clear();
            loader.presenter.anchors.addAll(oldItems);
            loader.presenter.anchors.addAll(newItems);
        }

        loader.presenter.fillSongNames(anchors);
        loader.presenter.adapter.notifyDataSetChanged();
        if (!anchors.isEmpty()) {
            List<Long> userIds = new ArrayList<>();
            for (CategoryAnchorInfo anchor : anchors) {
                // Only anchors with a nonzero status have their user id passed on.
                if (anchor.getStatus() != 0) {
                    userIds.add(anchor.getUserId());
                }
            }

            if (params.isRefresh()) {
                // On a refresh the helper is reset first, so it tracks only this page's users.
                loader.presenter.dataHelper.reset();
            }
            loader.presenter.dataHelper.update(userIds, true);
        }

        // Passes the size of the delivered page, not the size of the merged list.
        loader.onLoadSuccess(anchors.size(), isFromCache(), getTime());

    }

}
