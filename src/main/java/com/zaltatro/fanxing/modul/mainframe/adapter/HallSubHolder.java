/*
 * Wraps a hall anchor cell, whose root view must be a CategorySubView or the cast throws.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;

import com.zaltatro.fanxing.core.widget.CategorySubView;

final class HallSubHolder {

    public CategorySubView subView;

    public HallSubHolder(View contentView) {
        this.subView = (CategorySubView)contentView;
    }

}
