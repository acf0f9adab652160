/*
 * Pages the user's storehouse gifts from panel.giftController. It shares the panel's page view
 * pool and GiftGridPageHolder with the regular gift pager.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class GiftStoreHousePagerAdapter extends PagerAdapter {

	final GiftStorePanel panel;
	
	public GiftStoreHousePagerAdapter(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The destroyed page returns to the shared pool.
        panel.recyclePage(view);
    }
    
    @Override
    public final int getCount() {
        return panel.giftController.getStoreHousePageCount();
    }

    @Override
    public final int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = panel.obtainPageView();
        GiftGridPageHolder holder = (GiftGridPageHolder) view.getTag();
        // Item sizes depend on the container already being laid out.
        holder.populate(panel.giftController.getStoreHousePage(position), container.getWidth(),
                container.getHeight());
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Unlike the category pager, this does not change the tab layout.
        panel.updateIndicator();
    }

}
