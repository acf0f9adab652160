/*
 * Applies one page of the photo-list response to PhotoListActivity's adapter and reports the
 * outcome back to PhotoListPageLoader. Every result is dropped when the activity is finishing or
 * the LoadParams was cancelled. A refresh replaces the adapter data. Any other page is appended
 * after removing photos whose photoId is already in the adapter. Failures show a toast and call
 * onLoadFailed.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.ui.LoadParams;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.user.entity.PhotoInfo;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class PhotoListResponseCallback extends PagedListCallback<PhotoInfo> {
    final PhotoListPageLoader pageLoader;
    final LoadParams params;

    PhotoListResponseCallback(PhotoListPageLoader photoListPageLoader, LoadParams loadParams) {
        this.pageLoader = photoListPageLoader;
        this.params = loadParams;
    }

    private boolean shouldIgnore() {
        return this.pageLoader.activity.isFinishing() || this.params.isCancelled();
    }

    @Override
    public final void onFailure(Integer num, String str) {
        if (!shouldIgnore()) {
            // Errors served from cache and empty messages produce no toast, but the loader is
            // still told of the failure.
            if (!isFromCache() && !TextUtils.isEmpty(str)) {
                this.pageLoader.activity.toast = ToastUtils.show(this.pageLoader.activity, str);
            }
            this.pageLoader.onLoadFailed(isFromCache(), num, str);
        }
    }

    @Override
    public final void onNoNetwork() {
        if (!shouldIgnore()) {
            this.pageLoader.activity.toast = ToastUtils.show(this.pageLoader.activity, R.string.fx_common_no_network);
            // No network is reported as not from cache, with no code or message.
            this.pageLoader.onLoadFailed(false, null, null);
        }
    }

    @Override
    public final void onPage(int i, List<PhotoInfo> list) {
        if (!shouldIgnore()) {
            // Copied so that removing duplicates leaves the received list as it was.
            ArrayList arrayList = new ArrayList(list);
            if (!this.params.isRefresh()) {
                // drop photos that are already in the list
                if (arrayList.size() > 0) {
                    HashMap hashMap = new HashMap();
                    for (PhotoInfo photoInfo : this.pageLoader.activity.adapter.getData()) {
                        if (photoInfo != null) {
                            hashMap.put(Integer.valueOf(photoInfo.photoId), photoInfo);
                        }
                    }
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        PhotoInfo photoInfo2 = (PhotoInfo) it.next();
                        if (photoInfo2 != null && hashMap.containsKey(Integer.valueOf(photoInfo2.photoId))) {
                            it.remove();
                        }
                    }
                }
                this.pageLoader.activity.adapter.addData(arrayList);
            } else {
                this.pageLoader.activity.adapter.setData(arrayList);
            }
            // The count passed is the size before duplicates were removed: a page of 20 with 3
            // already present still reports 20, not 17.
            this.pageLoader.onLoadSuccess(list.size(), isFromCache(), getTime());
        }
    }
}
