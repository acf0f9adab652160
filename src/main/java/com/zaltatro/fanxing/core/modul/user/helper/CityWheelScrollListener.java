/*
 * Applies the same highlight update as the city change listener, but once a scroll ends; the start
 * of a city scroll needs no action.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.adapter.ArrayWheelAdapter;
import com.zaltatro.fanxing.core.widget.wheel.OnWheelScrollListener;
import com.zaltatro.fanxing.core.widget.wheel.WheelView;

final class CityWheelScrollListener implements OnWheelScrollListener {
    final /* synthetic */ CityPickerHelper owner;

    CityWheelScrollListener(CityPickerHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onScrollingStarted() {}

    @Override
    public final void onScrollingFinished(WheelView wheel) {
        ((ArrayWheelAdapter) wheel.getViewAdapter()).setSelectedIndex(wheel.getCurrentItem());
        wheel.invalidateWheel(false);
    }
}
