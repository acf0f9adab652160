/*
 * Starts the next page load when a scroll state change finds the last grid item visible, as long
 * as the presenter has a layout manager, a non-empty list and more pages.
 */
package com.zaltatro.fanxing.modul.category.ui;

import android.support.v7.widget.RecyclerView;

final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final CategoryListPresenter presenter;

    LoadMoreScrollListener(CategoryListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (presenter.layoutManager == null || presenter.anchors.isEmpty()) {
            return;
        }

        final int N = presenter.layoutManager.getItemCount();
        int lastpos = presenter.layoutManager.findLastVisibleItemPosition();

        // Example: with 20 items, a last visible position of 19 meets N - 1 and triggers a load; a
        // list of one item never does.
        if (N > 1 && presenter.loader.hasMore() && lastpos >= N - 1) {
            presenter.loader.loadPage(true);
        }
    }


}
