/*
 * Routes a tap on an anchor card to the adapter, using the anchor that binding stored as the
 * view's tag.
 */
package com.zaltatro.fanxing.core.modul.category.adapter;

import android.view.View;

import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;

final class AnchorClickHandler implements View.OnClickListener {
    final CategoryAnchorAdapter adapter;

    AnchorClickHandler(CategoryAnchorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        // A card bound with a null anchor has a null tag, so tapping it does nothing.
        if (tag != null && tag instanceof CategoryAnchorInfo) {
            CategoryAnchorInfo anchor = (CategoryAnchorInfo) tag;
            adapter.notifyAnchorClicked(anchor);
        }
    }
}
