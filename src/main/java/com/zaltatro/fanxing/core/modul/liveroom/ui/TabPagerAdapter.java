package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class TabPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<TabFragmentInfo> tabs = new ArrayList();
    private final Context context;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    /**
     * Tabs must be added before the adapter is set on a pager. Positions follow insertion order.
     */
    public final void addTab(Class<?> fragmentClass, Bundle args) {
        this.tabs.add(new TabFragmentInfo(fragmentClass, args));
    }

    @Override
    public final int getCount() {
        return this.tabs.size();
    }

    @Override
    public final Fragment getItem(int position) {
        TabFragmentInfo info = this.tabs.get(position);
        return Fragment.instantiate(this.context, info.fragmentClass.getName(), info.arguments);
    }
}
