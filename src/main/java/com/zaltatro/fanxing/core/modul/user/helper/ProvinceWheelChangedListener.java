/*
 * On each province change, updates the province highlight; unless a drag is in progress, it swaps
 * the city adapter to that province's cities at text size 18 and resets the city wheel and its
 * highlight to the first entry.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.adapter.ArrayWheelAdapter;
import com.zaltatro.fanxing.core.widget.wheel.OnWheelChangedListener;
import com.zaltatro.fanxing.core.widget.wheel.WheelView;

final class ProvinceWheelChangedListener implements OnWheelChangedListener {
    final /* synthetic */ CityPickerHelper owner;

    ProvinceWheelChangedListener(CityPickerHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onChanged(WheelView provinceWheel, int provincePosition) {
        ((ArrayWheelAdapter) provinceWheel.getViewAdapter()).setSelectedIndex(provinceWheel.getCurrentItem());
        provinceWheel.invalidateWheel(false);
        // While dragging, each passing position would reload the city list;
        // ProvinceWheelScrollListener does that once when scrolling stops.
        if (!this.owner.scrolling) {
            provinceWheel.getViewAdapter();
            this.owner.cityWheel.invalidateWheel(true);
            // provincePosition indexes the cities list, which is parallel to provinces.
            this.owner.cityAdapter.setCities(this.owner.cities.get(provincePosition));
            this.owner.cityAdapter.setTextSize(18);
            this.owner.cityAdapter.setSelectedIndex(0);
            this.owner.cityWheel.setCurrentItem(0);
        }
    }
}
