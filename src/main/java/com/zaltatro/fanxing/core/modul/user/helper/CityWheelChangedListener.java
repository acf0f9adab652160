/*
 * Keeps the city adapter's selected index in step with the wheel's current item on every change,
 * then invalidates the wheel so the highlight redraws.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import com.zaltatro.fanxing.core.modul.user.adapter.ArrayWheelAdapter;
import com.zaltatro.fanxing.core.widget.wheel.OnWheelChangedListener;
import com.zaltatro.fanxing.core.widget.wheel.WheelView;

final class CityWheelChangedListener implements OnWheelChangedListener {
    final /* synthetic */ CityPickerHelper owner;

    CityWheelChangedListener(CityPickerHelper helper) {
        this.owner = helper;
    }

    @Override
    public final void onChanged(WheelView wheel, int position) {
        ((ArrayWheelAdapter) wheel.getViewAdapter()).setSelectedIndex(wheel.getCurrentItem());
        wheel.invalidateWheel(false);
    }
}
