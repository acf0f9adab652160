/*
 * Handles the reply to a photo upload from PhotoListActivity. Success posts a PhotoEvent and
 * starts a refresh of the list through the page loader. Failure and no network each show a long
 * toast (duration 1) with fixed text.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.widget.Toast;

import com.zaltatro.fanxing.core.modul.photo.event.PhotoEvent;
import com.zaltatro.fanxing.core.protocol.ResponseCallback;

import de.greenrobot.event.EventBus;

final class PhotoUploadCallback extends ResponseCallback {
    final PhotoListActivity activity;

    PhotoUploadCallback(PhotoListActivity photoListActivity) {
        this.activity = photoListActivity;
    }

    @Override
    public final void onSuccess(String str) {
        EventBus.getDefault().post(new PhotoEvent(258));
        this.activity.pageLoader.setRefreshing(true);
    }

    @Override
    public final void onFailure(Integer num, String str) {
        Toast.makeText(this.activity, "上传相片失败", 1).show();
    }

    @Override
    public final void onNoNetwork() {
        Toast.makeText(this.activity, "网络好像有问题，上传失败", 1).show();
    }
}
