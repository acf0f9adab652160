/*
 * Pages the regular gift list for the gift panel. Page data and categories come from
 * panel.giftController. Page views come from the panel's pool, GiftGridPageHolder fills them, and
 * destroyed pages return to the pool. b and c map between page positions and category class ids.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.core.modul.liveroom.controller.GiftPagePosition;

import java.util.List;

public final class GiftCategoryPagerAdapter extends PagerAdapter implements android.support.v4.view.d {
	
	final GiftStorePanel panel;
	
	public GiftCategoryPagerAdapter(GiftStorePanel panel) {
		this.panel = panel;
	}

    @Override
    public final int a() {
        return panel.giftController.getCategoryCount();
    }

    @Override
    public final CharSequence a(int position) {
        return panel.giftController.getCategories().get(position).className;
    }

    @Override
    public final int b(int position) {
        List<GiftPagePosition> categories = panel.giftController.getPageItems();
        if (categories.isEmpty()) {
            return 0;
        } else {
            return categories.get(position).classId;
        }
    }

    @Override
    public final int c(int pageId) {
        List<GiftPagePosition> categories = panel.giftController.getPageItems();
        for (int i = 0; i < categories.size(); i++) {
            if (pageId == categories.get(i).classId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        panel.recyclePage(view);
    }

    @Override
    public final int getCount() {
        return panel.giftController.getPageItems().size();
    }

    @Override
    public final int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = panel.obtainPageView();
        GiftGridPageHolder holder = (GiftGridPageHolder) view.getTag();
        // Item sizes come from the container's current width and height, so they are only
        // meaningful once the pager has been laid out.
        holder.populate(panel.giftController.getPageGifts(position), container.getWidth(),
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
        // The tab layout is shown after data arrives, except in star interview mode.
        if (!panel.isStarInterview && panel.giftTabLayout != null) {
            panel.giftTabLayout.setVisibility(View.VISIBLE);
        }
        panel.updateIndicator();
    }

}
