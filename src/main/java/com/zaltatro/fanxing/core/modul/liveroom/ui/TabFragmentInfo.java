package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.os.Bundle;

/**
 * Fragment class and its arguments for one tab. The arguments may be null.
 */
final class TabFragmentInfo {
    final Class<?> fragmentClass;
    final Bundle arguments;

    TabFragmentInfo(Class<?> fragmentClass, Bundle args) {
        this.fragmentClass = fragmentClass;
        this.arguments = args;
    }
}
