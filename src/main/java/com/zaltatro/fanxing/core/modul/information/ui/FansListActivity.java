/*
 * Screen listing fans. onCreate wires a FansListController to the pull-to-refresh list and empty
 * view, installs the adapter and the click and long-click listeners, then refreshes if the user is
 * logged in or opens the login page otherwise. A later login refreshes the list through
 * onUserLogin.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.modul.information.adapter.FansAdapter;
import com.zaltatro.fanxing.core.modul.information.entity.FansInfo;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

public class FansListActivity extends BaseUIActivity {
	FansAdapter adapter;
	FansListController pullRefresh;

	static void showUserInfo(FansListActivity activity, FansInfo info) {
		AppNavigator.openGuestInformation((Context) activity, (long) info.userId);
	}

	@Override
	public final void onUserLogin() {
		super.onUserLogin();
		// pullRefresh is set only in onCreate, so a login callback arriving before then is
		// ignored.
		if (pullRefresh != null) {
			pullRefresh.refresh(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);
		setContentView(R.layout.fx_myinfo_fans_list_activity);

		pullRefresh = new FansListController(this, this);
		pullRefresh.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
		// The same layout id is passed for both the refresh view and the list view, and the result
		// of getListView is then cast to PullToRefreshListView.
		pullRefresh.setListViewId(R.id.fx_common_pulltorefresh_layout);
		pullRefresh.setEmptyView(findViewById(R.id.fx_common_layout));
		pullRefresh.getEmptyView().setEmptyText("您当前还没有粉丝哦");
		PullToRefreshListView listView = (PullToRefreshListView) pullRefresh.getListView();
		adapter = new FansAdapter(this, AppNavigator.getOrCreateImageLoader());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FansItemClickListener(this));
		listView.setOnItemLongClickListener(new FansItemLongClickListener(this));

		if (AppNavigator.isLoggedIn()) {
			pullRefresh.refresh(true);
		} else {
			AppNavigator.openLoginPage(this);
		}
	}
}
