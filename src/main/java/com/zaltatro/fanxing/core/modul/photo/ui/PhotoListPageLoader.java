/*
 * Drives paging of PhotoListActivity's photo list. It tells the base loader whether the activity
 * is still alive and whether the adapter is empty. For each page request it builds a
 * PhotoListResponseCallback and asks PhotoListProtocol for either the viewer's own photos or
 * another user's photos, chosen by isSelf.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.LoadParams;
import com.zaltatro.fanxing.core.common.ui.PagedLoader;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.protocol.photo.PhotoListProtocol;

final class PhotoListPageLoader extends PagedLoader {
    final PhotoListActivity activity;

    public PhotoListPageLoader(PhotoListActivity photoListActivity, BaseActivity baseActivity) {
        super(baseActivity, 28);
        this.activity = photoListActivity;
    }

    @Override
    public final boolean isActive() {
        return !this.activity.isFinishing();
    }

    @Override
    protected final boolean isListEmpty() {
        return this.activity.adapter == null || this.activity.adapter.getDataCount() == 0;
    }

    @Override
    protected final void requestPage(LoadParams loadParams) {
        PhotoListResponseCallback photoListResponseCallback = new PhotoListResponseCallback(this, loadParams);
        PhotoListProtocol photoListProtocol = new PhotoListProtocol(this.activity);
        if (this.activity.isSelf) {
            // The first argument is the opposite of isAppend, so a refresh or first load passes
            // true and a following page passes false.
            photoListProtocol.getSelfPhotoList(!loadParams.isAppend(), loadParams.getPage(), loadParams.getPageSize(), photoListResponseCallback);
        } else {
            photoListProtocol.getUserPhotoList(!loadParams.isAppend(), this.activity.userId, loadParams.getPage(), loadParams.getPageSize(), photoListResponseCallback);
        }
    }

    @Override
    protected final void onLoadFinished(boolean z) {
        // The toast appears only when z is false and the activity is not finishing. Its reference
        // is kept in the activity's toast field.
        if (!this.activity.isFinishing() && !z) {
            this.activity.toast = ToastUtils.show(this.activity, "最后一页了");
        }
    }
}
