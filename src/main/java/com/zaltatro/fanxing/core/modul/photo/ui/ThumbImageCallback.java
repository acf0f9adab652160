/*
 * Image-load callback for a photo's thumbnail: it marks the thumbnail as loaded and shows it only
 * if the full image has not arrived yet and the fragment is still attached, so a late thumbnail
 * does not replace the full image.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ThumbImageCallback extends FragmentImageCallback {
    final PhotoFullScreenFragment fragment;
    final ImageView thumbView;

    ThumbImageCallback(PhotoFullScreenFragment fragment, ImageView thumbView2) {
        super(fragment);
        this.fragment = fragment;
        this.thumbView = thumbView2;
    }

    @Override
    public final void onLoadComplete(View view, Bitmap bitmap) {
        this.fragment.thumbLoaded = true;
        if (!this.fragment.fullImageLoaded && !this.fragment.isDetached()) {
            this.thumbView.setImageBitmap(bitmap);
        }
    }
}
