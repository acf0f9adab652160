/*
 * Opens the user info page for a tapped fans list row, turning list positions into adapter
 * positions by skipping header rows.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.information.entity.FansInfo;

/**
 * 点击粉丝打开他的信息页（列表头部不算）
 */
final class FansItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Supplies both the adapter to read from and the activity to open the info page from.
	 */
	final FansListActivity activity;

	FansItemClickListener(FansListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (ClickHelper.isAllowed()) {
			// Header rows take the first positions: with one header, tapping position 1 gives
			// adapter index 0.
			int realPosition = position - ((ListView) parent).getHeaderViewsCount();
			// Taps on headers, or on footers past the adapter's last item, fall outside this range
			// and are ignored.
			if (realPosition >= 0 && realPosition < activity.adapter.getCount()) {
				FansListActivity.showUserInfo(activity, activity.adapter.getFansInfo(realPosition));
			}
		}
	}
}
