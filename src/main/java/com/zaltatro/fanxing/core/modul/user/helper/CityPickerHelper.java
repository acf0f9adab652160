/*
 * Builds a two-wheel province and city picker from the bundled cities JSON resource. The
 * constructor parses the file into two parallel lists, provinces and cities, where index i holds a
 * province name and that province's city names. init must then be called with a layout holding
 * both WheelView ids; it attaches the adapters and four listeners, which read and change this
 * object's package-private fields. Province changes refill the city adapter, and getSelectedCity
 * reads both wheels back into a pair.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.utils.Pair;
import com.zaltatro.fanxing.core.common.utils.ScreenUtils;
import com.zaltatro.fanxing.core.modul.user.adapter.ArrayWheelAdapter;
import com.zaltatro.fanxing.core.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地区选择器
 */
public final class CityPickerHelper {

    private List<String> provinces;
    private ArrayWheelAdapter provinceAdapter;
    /**
     * One list of city names per province, in the same order as provinces; the province listeners
     * index it by wheel position.
     */
    List<List<String>> cities;
    ArrayWheelAdapter cityAdapter;
    /**
     * True while the province wheel is being dragged; ProvinceWheelChangedListener then skips the
     * city refresh, and ProvinceWheelScrollListener does it once the drag ends.
     */
    boolean scrolling = false;
    final int visibleCount = 5;
    private Context context;
    WheelView provinceWheel;
    WheelView cityWheel;

    public CityPickerHelper(Context context) {
        this.context = context;
        loadCityData();
    }

    private void loadCityData() {
        this.provinces = new ArrayList<>();
        this.cities = new ArrayList<>();
        // Expected shape is an array of objects, each with a province string and a city array of
        // strings.
        String rawCities = ScreenUtils.readRawResource(this.context, R.raw.cities, "UTF-8");
        try {
            JSONArray jsonArray = new JSONArray(rawCities);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject provinceJson = jsonArray.getJSONObject(i);
                String name = provinceJson.getString("province");
                List<String> cityNames = new ArrayList<>();
                JSONArray cityArray = provinceJson.getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    cityNames.add(cityArray.getString(j));
                }
                // Both lists grow together only after a province's cities have parsed fully, so a
                // JSONException midway leaves them equal in length, holding the provinces read so
                // far.
                this.provinces.add(name);
                this.cities.add(cityNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Valid only after init has set the wheels. Returns null when the city wheel index is at or
     * past the size of the chosen province's city list, e.g. index 3 against three cities.
     */
    public final Pair<String, String> getSelectedCity() {
        int provinceIndex = this.provinceWheel.getCurrentItem();
        int cityIndex = this.cityWheel.getCurrentItem();
        String provinceName = this.provinces.get(provinceIndex);
        List<String> cityNames = this.cities.get(provinceIndex);
        if (cityNames.size() <= cityIndex) {
            return null;
        }
        String cityName = cityNames.get(cityIndex);
        return new Pair<>(provinceName, cityName);
    }

    public final void init(View rootView) {
        this.provinceWheel = (WheelView) rootView.findViewById(R.id.province_list);
        this.cityWheel = (WheelView) rootView.findViewById(R.id.city_list);
        this.provinceWheel.setVisibleItems(5);
        this.provinceWheel.addChangingListener(new ProvinceWheelChangedListener(this));
        this.provinceWheel.addScrollingListener(new ProvinceWheelScrollListener(this));
        this.cityWheel.addChangingListener(new CityWheelChangedListener(this));
        this.cityWheel.addScrollingListener(new CityWheelScrollListener(this));
        this.provinceAdapter = new ArrayWheelAdapter(this.context);
        this.cityAdapter = new ArrayWheelAdapter(this.context);
        this.provinceWheel.setViewAdapter(this.provinceAdapter);
        this.cityWheel.setViewAdapter(this.cityAdapter);
        this.provinceAdapter.setCities(this.provinces);
        // Starts on the third province and fills the city wheel with that province's cities at
        // text size 18, positioned on the first entry.
        this.provinceWheel.setCurrentItem(2);
        ArrayWheelAdapter arrayWheelAdapter = this.cityAdapter;
        int currentItem = this.provinceWheel.getCurrentItem();
        this.cityWheel.getCurrentItem();
        arrayWheelAdapter.setCities(this.cities.get(currentItem));
        this.cityAdapter.setTextSize(18);
        this.cityWheel.setCurrentItem(0);
    }
}
