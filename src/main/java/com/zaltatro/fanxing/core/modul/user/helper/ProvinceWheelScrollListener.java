/*
 * Sets the owner's scrolling flag while the province wheel is dragged, so change events skip city
 * reloads. When the drag ends, it clears the flag, updates the province highlight and loads the
 * settled province's cities, resetting the city wheel to its first entry.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.adapter.ArrayWheelAdapter;
import com.zaltatro.fanxing.core.widget.wheel.OnWheelScrollListener;
import com.zaltatro.fanxing.core.widget.wheel.WheelView;

final class ProvinceWheelScrollListener implements OnWheelScrollListener {
    final /* synthetic */ CityPickerHelper owner;

    ProvinceWheelScrollListener(CityPickerHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onScrollingStarted() {
        this.owner.scrolling = true;
    }

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        this.owner.scrolling = false;
        ((ArrayWheelAdapter) wheel.getViewAdapter()).setSelectedIndex(wheel.getCurrentItem());
        wheel.invalidateWheel(false);
        wheel.getViewAdapter();
        // onScrollingFinished carries no position, so the settled index is read from the owner's
        // province wheel.
        int provincePosition = this.owner.provinceWheel.getCurrentItem();
        this.owner.cityWheel.invalidateWheel(true);
        this.owner.cityAdapter.setCities(this.owner.cities.get(provincePosition));
        this.owner.cityAdapter.setTextSize(18);
        this.owner.cityAdapter.setSelectedIndex(0);
        this.owner.cityWheel.setCurrentItem(0);
    }
}
