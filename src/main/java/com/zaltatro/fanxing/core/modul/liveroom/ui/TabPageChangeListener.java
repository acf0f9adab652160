package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatTabsController owner;

    TabPageChangeListener(ChatTabsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Pager changes count as user-driven, so message 700 is posted. The index check in
        // selectTab stops re-entry.
        this.owner.selectTab(position, true);
    }
}
