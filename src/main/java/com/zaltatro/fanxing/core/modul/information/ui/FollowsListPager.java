/*
 * Connects an auto-refresh page to FollowsListActivity: refreshing and loading more both go to the
 * activity's followHelper, and emptiness is read from its adapter.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.AutoRefreshPage;

public final class FollowsListPager extends AutoRefreshPage {

	final FollowsListActivity activity;
	
	public FollowsListPager(FollowsListActivity activity, BaseActivity baseActivity) {
		super(baseActivity, true, true);
		this.activity = activity;		
	}

	@Override
	protected final void onLoadMore(boolean isManual) {
		// Both loads do nothing while followHelper is null.
		if (activity.followHelper != null) {

			activity.followHelper.loadNextPage();
		}
	}

	@Override
	protected final void requestData(boolean force) {
		if (activity.followHelper != null) {
			activity.followHelper.refresh();
		}
	}

	@Override
	protected final boolean isDataEmpty() {

		// With no adapter yet this returns false, so the page is not treated as empty.
		return activity.adapter != null && activity.adapter.getCount() == 0;
	}
	
}
