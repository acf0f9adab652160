/*
 * Handles the server reply to deleting one photo from the full-screen pager. On success it removes
 * the photo from the activity's list, posts a PhotoEvent carrying the photo id, and rebinds the
 * pager adapter. It then either finishes the activity when no photos remain or calls access$1900
 * on the page that becomes current. Every outcome dismisses the progress dialog first.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.core.modul.photo.event.PhotoEvent;
import com.zaltatro.fanxing.core.modul.user.entity.PhotoInfo;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import de.greenrobot.event.EventBus;

final class PhotoDeleteCallback extends ResponseCallback {
    final PhotoFullScreenActivity activity;
    final int position;
    final PhotoInfo photo;

    PhotoDeleteCallback(PhotoFullScreenActivity activity, int position, PhotoInfo photo2) {
        this.activity = activity;
        this.position = position;
        this.photo = photo2;
    }

    @Override
    public final void onSuccess(String str) {
        this.activity.dismissProgressDialog();
        if (this.activity.photos == null || this.activity.photos.size() == 0) {
            this.activity.finish();
            return;
        }
        // position must still index the photo passed to the constructor, because the removal goes
        // by index, not by id.
        this.activity.photos.remove(this.position);
        // let other screens drop the deleted photo
        EventBus.getDefault().post(new PhotoEvent(257, Integer.valueOf(this.photo.photoId)));
        this.activity.pagerAdapter.setPhotos(this.activity.photos);
        if (this.activity.photos.size() == 0) {
            this.activity.finish();
            return;
        }
        PhotoFullScreenActivity.access$1900(this.activity, this.position);
        // Deleting position 2 of 5 moves the pager to position 1 and calls access$1900 on it.
        // Deleting position 0 calls it on 0, which now holds the old second photo.
        if (this.position > 0) {
            this.activity.viewPager.setCurrentItem(this.position - 1, false);
            PhotoFullScreenActivity.access$1900(this.activity, this.position - 1);
            return;
        }
        PhotoFullScreenActivity.access$1900(this.activity, 0);
    }

    @Override
    public final void onFailure(Integer num, String str) {
        this.activity.dismissProgressDialog();
        ToastUtils.show(this.activity, str);
    }

    @Override
    public final void onNoNetwork() {
        this.activity.dismissProgressDialog();
    }
}
