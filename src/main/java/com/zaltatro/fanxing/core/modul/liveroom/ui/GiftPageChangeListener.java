/*
 * Keeps the panel's page indicator in step with the pager. Only a page selection triggers an
 * update; scrolling and scroll-state changes are ignored.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v4.view.ViewPager;

/*package*/ final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final GiftStorePanel panel;
	
	/*package*/ GiftPageChangeListener(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {
        panel.updateIndicator();
    }
}
