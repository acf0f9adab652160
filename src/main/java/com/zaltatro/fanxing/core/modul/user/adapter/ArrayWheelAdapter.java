/*
 * Feeds a wheel widget with rows taken from a list of strings, each shown in the name text view of
 * the city list item layout. getItemText wraps the row at selectedIndex in HTML font markup that
 * sets black text, and returns other rows as plain strings. setCities swaps the list and calls
 * notifyDataChanged, while setSelectedIndex only stores the index.
 */
package com.zaltatro.fanxing.core.modul.user.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.widget.wheel.BaseWheelTextAdapter;

import java.util.List;

/**
 * WheelView的适配器类
 */
public final class ArrayWheelAdapter extends BaseWheelTextAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<String> cities;
    /**
     * Starts at 1, so the second row is highlighted until setSelectedIndex is called; changing it
     * does not notify the wheel by itself.
     */
    private int selectedIndex = 1;

    /**
     * Constructor
     * 
     */
    public ArrayWheelAdapter(Context context) {
        super(context, R.layout.fx_user_update_location_cities_list_item, 0);
        setItemTextResource(R.id.name);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setCities is
        // called.
        if (cities != null) {
            return cities.size();
        }
        return 0;
    }

    @Override
    protected final CharSequence getItemText(int index) {
        if (selectedIndex == index) {
            // Html.fromHtml turns the markup into a styled CharSequence, so only this row carries
            // a color span.
            return Html.fromHtml("<font color=\"#000000\">" + cities.get(index) + "</font>");
        }
        return cities.get(index);
    }

    public final void setCities(List<String> cities) {
        this.cities = cities;
        notifyDataChanged();// 告知更新
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
