/*
 * Starts loading the next photo page when the list's scroll state changes and its last item is
 * visible, as long as the loader still has more pages.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.support.v7.widget.RecyclerView;

final class PhotoListScrollListener extends RecyclerView.OnScrollListener {
    final PhotoListActivity activity;

    PhotoListScrollListener(PhotoListActivity photoListActivity) {
        this.activity = photoListActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (this.activity.layoutManager != null && this.activity.pageLoader.hasMore()) {
            int findLastVisibleItemPosition = this.activity.layoutManager.findLastVisibleItemPosition();
            int itemCount = this.activity.layoutManager.getItemCount();
            // load the next page once the last item is visible
            if (itemCount > 1 && findLastVisibleItemPosition >= itemCount - 1) {
                this.activity.pageLoader.loadPage(true);
            }
        }
    }
}
