/*
 * Pager listener that forwards only page selection to PhotoFullScreenActivity, passing the newly
 * selected index to access$5600; scroll progress and state changes are ignored.
 */
package com.zaltatro.fanxing.core.modul.photo.ui;

import android.support.v4.view.ViewPager;

final class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoFullScreenActivity activity;

    PhotoPageChangeListener(PhotoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        PhotoFullScreenActivity.access$5600(this.activity, i);
    }
}
