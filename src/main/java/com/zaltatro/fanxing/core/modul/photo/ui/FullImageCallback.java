/*
 * Image-load callback for a photo's full-size image: on success it hides the loading container and
 * shows the bitmap in the ImageView it shares with ThumbImageCallback, unless the fragment is
 * detached; on failure nothing changes, so the loading container stays visible.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class FullImageCallback extends FragmentImageCallback {
    final View container;
    final PhotoFullScreenFragment fragment;
    final ImageView fullImageView;

    FullImageCallback(PhotoFullScreenFragment fragment, View container2, ImageView fullImageView2) {
        super(fragment);
        this.fragment = fragment;
        this.container = container2;
        this.fullImageView = fullImageView2;
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onLoadComplete(View view, Bitmap bitmap) {
        // Set before the detached check, so a thumbnail that arrives later is not drawn over the
        // full image.
        this.fragment.fullImageLoaded = true;
        if (!this.fragment.isDetached()) {
            this.container.setVisibility(8);
            this.fullImageView.setImageBitmap(bitmap);
        }
    }
}
