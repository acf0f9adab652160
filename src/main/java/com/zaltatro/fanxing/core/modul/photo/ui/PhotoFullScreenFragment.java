/*
 * Shows one photo full screen inside a pager. newInstance stores the full and thumbnail URLs in
 * the fragment arguments, and onCreate reads them back. onViewCreated then starts two loads into
 * the same ImageView: the thumbnail through ThumbImageCallback and the full image through
 * FullImageCallback. The fullImageLoaded flag is shared with both callbacks, so a thumbnail that
 * arrives after the full image does not replace it.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseFragment;

public final class PhotoFullScreenFragment extends BaseFragment {
    /**
     * Written by FullImageCallback. It stays true for the fragment's life, so a recreated view
     * skips the thumbnail.
     */
    boolean fullImageLoaded = false;
    boolean thumbLoaded = false;
    private String thumbUrl;
    private String url;

    public static PhotoFullScreenFragment newInstance(String str, String str2) {
        PhotoFullScreenFragment photoFullScreenFragment = new PhotoFullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        bundle.putString("thumb", str2);
        photoFullScreenFragment.setArguments(bundle);
        return photoFullScreenFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.url = arguments.getString("url");
            this.thumbUrl = arguments.getString("thumb");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fx_photo_fullscreen_fragment, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final View findViewById = view.findViewById(R.id.fx_common_loading_layout);
        // Taps on the photo go to the hosting activity only when that host is a
        // PhotoFullScreenActivity; no click listener is set here for any other host.
        if (this.baseActivity instanceof PhotoFullScreenActivity) {
            view.setOnClickListener((PhotoFullScreenActivity) this.baseActivity);
        }
        // show the thumbnail first unless the full image is already there
        if (!this.fullImageLoaded && !TextUtils.isEmpty(this.thumbUrl)) {
            AppNavigator.getOrCreateImageLoader().loadImage(this.thumbUrl, new ThumbImageCallback(this, imageView));
        }
        // The full image is requested on every view creation, even when fullImageLoaded is already
        // true.
        AppNavigator.getOrCreateImageLoader().loadImage(this.url, new FullImageCallback(this, findViewById, imageView));
    }
}
