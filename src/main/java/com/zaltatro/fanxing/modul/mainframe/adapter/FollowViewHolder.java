/*
 * Holder keyed by row type. Types 0 and 1 wrap the root as an anchor cell, and type 2 finds the
 * title's icon and name. The other holder stays null, so callers must branch on type.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.view.View;

import com.zaltatro.fanxing.core.modul.category.adapter.CategoryViewHolder;

final class FollowViewHolder extends CategoryViewHolder {

    public int type;
    public SubItemHolder subHolder;
    public LiveItemHolder titleHolder;

    public FollowViewHolder(View rootView, int type) {
        super(rootView);
        this.type = type;
        if (type == 0 || type == 1) {
            subHolder = new SubItemHolder(rootView);
        } else if (type == 2) {
            titleHolder = new LiveItemHolder(rootView);
        }
    }

}
