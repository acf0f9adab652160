/*
 * Records the URL an image view has finished loading, so that rebinding skips requesting the same
 * image again.
 */
package com.zaltatro.fanxing.core.modul.category.helper;

import android.graphics.Bitmap;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.imageloader.BitmapLoadCallback;

final class AnchorImageCallback extends BitmapLoadCallback {
    final String imageUrl;

    AnchorImageCallback(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onLoadComplete(View view, Bitmap bitmap) {
        // Stored under R.id.image, the tag bindAnchorInfo reads back as currUrl.
        view.setTag(R.id.image, imageUrl);
    }
}
