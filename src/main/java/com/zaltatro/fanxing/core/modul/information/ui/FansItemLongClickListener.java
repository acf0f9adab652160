/*
 * Handles long presses on fans list rows the same way as taps, opening the pressed fan's info
 * page.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 长按粉丝同样打开他的信息页
 */
final class FansItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FansListActivity activity;

	FansItemLongClickListener(FansListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Unlike the tap listener, this path has no ClickHelper check, so it also runs when a tap
		// would be rejected.
		int realPosition = position - ((ListView) parent).getHeaderViewsCount();
		if (realPosition >= 0 && realPosition < activity.adapter.getCount()) {
			FansListActivity.showUserInfo(activity, activity.adapter.getFansInfo(realPosition));
		}
		// Returning true consumes the long press even on header rows, so no ordinary click follows
		// it.
		return true;
	}
}
