/*
 * Makes a list inside a scrolling page show every row at once. After the first layout pass, it
 * measures each adapter row at the list's width and sets the list height to the sum of the row
 * heights plus the dividers.
 */
package com.zaltatro.fanxing.core.modul.recharge.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;

/**
 * 充值数额列表在滚动页内：首次布局后把列表的高度设为全部行的高度，所有数额一起显示
 */
final class CoinListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UnionpayActivity activity;

    CoinListLayoutListener(UnionpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        ListRechargeCoinView list = (ListRechargeCoinView) activity.findViewById(
                com.zaltatro.fanxing.R.id.fx_recharge_star_coin_list);
        // Removed first, because setLayoutParams below starts another layout pass that would
        // otherwise call this listener again.
        list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ListAdapter adapter = list.getAdapter();
        int height = 0;
        // Width is capped at the list's own width while height is unspecified, so each row reports
        // its full wrapped height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Three rows of 50 px with 2 px dividers give 150 + 2 × 2 = 154. With an empty adapter,
        // max keeps the divider count at 0, not -1.
        params.height = height + list.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        list.setLayoutParams(params);
    }
}
