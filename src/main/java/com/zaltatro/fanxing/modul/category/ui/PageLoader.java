/*
 * Connects the shared paged loading logic to a CategoryListPresenter. Each page asks the presenter
 * for a new request object and delivers its result through an AnchorListCallback. Emptiness is
 * read from the presenter's list, and activity state from the activity.
 */
package com.zaltatro.fanxing.modul.category.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.PagedLoader;
import com.zaltatro.fanxing.core.common.ui.LoadParams;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.PageListener;

public final class PageLoader extends PagedLoader {
    final CategoryListPresenter presenter;


    public PageLoader(CategoryListPresenter presenter, BaseActivity activity) {
        super(activity, 80);
        this.presenter = presenter;
        setTimeout(3 * 60 * 1000);
    }

    @Override
    protected final void requestPage(final LoadParams params) {
        // Set before sending; the callback clears it on refresh results.
        presenter.loading = true;
        final long startTime = System.currentTimeMillis();
        // A new request is built for each page, and the callback keeps it to check its type for
        // monitoring.
        final PageListener request = presenter.createRequest();
        request.request(params.isAppend(), params.getPage(), params
                .getPageSize(), new AnchorListCallback(this, params, request, startTime));

    }

    @Override
    protected final void onLoadFinished(boolean move) {
        super.onLoadFinished(move);
        // A toast is shown whenever loading finishes with move false.
        if (move == false) {
            ToastUtils.show(activity, "最后一页了");
        }

    }


    @Override
    protected final boolean isListEmpty() {
        return presenter.anchors.isEmpty();
    }

    @Override
    public final boolean isActive() {
        return !activity.isFinishing();
    }
}
