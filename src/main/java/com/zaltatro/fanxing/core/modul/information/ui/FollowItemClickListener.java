/*
 * Opens the guest information screen for the followed user tapped in the follows list, ignoring
 * taps that ClickHelper does not allow.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.helper.ClickHelper;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;

final class FollowItemClickListener implements AdapterView.OnItemClickListener {

	final FollowsListActivity activity;

	FollowItemClickListener(FollowsListActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (ClickHelper.isAllowed()) {

			ListView listView = (ListView) activity.listView.getRefreshableView();
			// Header views take the first list positions, so subtracting their count gives the
			// adapter index; e.g. with one header, position 3 is item 2, and a tap on the header
			// gives -1 and is ignored.
			int realPosition = position - listView.getHeaderViewsCount();

			if (realPosition >= 0 && realPosition < activity.adapter.getCount()) {

				FollowInfo User = (FollowInfo) activity.adapter.getItem(realPosition);
				AppNavigator.openGuestInformation(activity, User.followUserId);
			}
		}
	}

}
