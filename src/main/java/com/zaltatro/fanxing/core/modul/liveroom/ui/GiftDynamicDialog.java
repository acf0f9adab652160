/*
 * A gift dynamic popup that builds its list lazily on the first show and reuses it after that. The
 * first showGiftDynamic inflates the layout, creates the refresher and adapter, and requests data
 * with fromCache false. Later calls request data with fromCache true, but only when the last
 * delivery is more than 30 s old, and then show the popup.
 */
package com.zaltatro.fanxing.core.modul.liveroom.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.modul.liveroom.adapter.GiftDynamicAdapter;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

public final class GiftDynamicDialog extends BaseGiftDialog {

	GiftDynamicAdapter adapter;

	private ListView listView;
	private View dynamicView;
	/**
	 * Set by GiftDynamicCallback on each delivered list; stays 0 until the first delivery.
	 */
	long lastRefreshTime;

	private GiftDynamicRefresher refresher;

	public GiftDynamicDialog(BaseActivity activity) {
		super(activity);
	}

	public final void showGiftDynamic(int x, int y) {
		if (dynamicView == null) {
			dynamicView = activity.getLayoutInflater().inflate(R.layout.fx_liveroom_gift_dynamic_layout, null);

			refresher = new GiftDynamicRefresher(this, activity);
			// An interval of 60000 ms is handed to AutoRefreshPage.
			refresher.setRefreshInterval(60000L);
			refresher.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
			// The same id is used for both the refresh view and the content view.
			refresher.setContentViewId(R.id.fx_common_pulltorefresh_layout);
			refresher.setEmptyView(dynamicView);

			adapter = new GiftDynamicAdapter(activity, BaseActivity.getImageLoader());
			// getListView returns the pull-to-refresh wrapper, and the plain ListView inside it
			// takes the adapter.
			listView = ((PullToRefreshListView) refresher.getListView()).getRefreshableView();

			listView.setBackgroundColor(Color.WHITE);
			listView.setAdapter(adapter);
			refresher.requestData(false);
		} else {
			// Example: a list delivered at 10000 ms and a reopen at 45000 ms give 35000 > 30000,
			// so it refreshes. While lastRefreshTime is still 0, the check always passes.
			if (System.currentTimeMillis() - lastRefreshTime > 30000) {
				refresher.requestData(true);
			}
		}
		showAtBottom(x, y, false).show();
	}

	@Override
	protected final View getContentView() {
		// Null until the first showGiftDynamic call.
		return dynamicView;
	}

}
