/*
 * Receives a page of photo comments only for its total count. It stores that count on the
 * PhotoInfo it was created for and, if the pager still shows that photo, passes the count to the
 * activity through access$5400. Failure and no-network results are ignored, so the stored count
 * stays unchanged.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import com.zaltatro.fanxing.core.modul.photo.entity.PhotoCommentInfo;
import com.zaltatro.fanxing.core.modul.user.entity.PhotoInfo;
import com.zaltatro.fanxing.core.protocol.PagedListCallback;

import java.util.List;

final class PhotoCommentCountCallback extends PagedListCallback<PhotoCommentInfo> {
    final PhotoFullScreenActivity activity;
    final PhotoInfo photo;

    PhotoCommentCountCallback(PhotoFullScreenActivity activity, PhotoInfo photo2) {
        this.activity = activity;
        this.photo = photo2;
    }

    @Override
    public final void onFailure(Integer num, String str) {
    }

    @Override
    public final void onNoNetwork() {
    }

    @Override
    public final void onPage(int i, List<PhotoCommentInfo> list) {
        // Only the total i is kept; the comment list itself is not used.
        this.photo.discussCount = i;
        PhotoInfo current = (PhotoInfo) this.activity.photos.get(this.activity.viewPager.getCurrentItem());
        // only show the count if this photo is still the one on screen
        if (this.photo.photoId == current.photoId) {
            PhotoFullScreenActivity.access$5400(this.activity, this.photo.discussCount);
        }
    }
}
