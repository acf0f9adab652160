/*
 * Image-load listener that hands a loaded bitmap to PhotoFullScreenActivity through access$4000; a
 * failed load is ignored, so the activity receives nothing in that case.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.zaltatro.fanxing.core.common.imageloader.ImageLoadListener;

final class PhotoImageListener implements ImageLoadListener {
    final PhotoFullScreenActivity activity;

    PhotoImageListener(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadComplete(View view, Bitmap bitmap) {
        PhotoFullScreenActivity.access$4000(this.activity, bitmap);
    }

    @Override
    public final void onLoadFailed() {
    }
}
