/*
 * Screen listing followed users. onCreate sets up a FollowsListPager for refresh and empty states,
 * a FollowListHelper that reports to a FollowsListHandler, and the adapter, then refreshes or
 * opens login. showFollows and appendFollows replace or extend the adapter's items after dropping
 * the signed-in user's own entry, then end the refresh with onLoadSuccess.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.os.Bundle;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.base.BaseUIActivity;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.modul.information.adapter.FollowAdapter;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfo;
import com.zaltatro.fanxing.core.modul.information.helper.FollowListHelper;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

import java.util.Iterator;
import java.util.List;

/**
 * 关注列表
 */
public class FollowsListActivity extends BaseUIActivity {

	FollowAdapter adapter;
	PullToRefreshListView listView;

	private FollowsListHandler loadCallback;
	FollowListHelper followHelper;

	/**
	 * 去掉自己后替换列表数据
	 */
	static void showFollows(FollowsListActivity activity, List list) {
		// A null adapter or list skips the update, but onLoadSuccess still runs, so the refresh
		// state always ends.
		if (activity.adapter != null && list != null) {
			removeSelfFrom(list);
			activity.adapter.setItems(list);
		}
		activity.controller.onLoadSuccess(false, System.currentTimeMillis());
	}

	/**
	 * 去掉自己后追加列表数据
	 */
	static void appendFollows(FollowsListActivity activity, List list) {
		// As in showFollows, onLoadSuccess runs even when nothing is appended.
		if (activity.adapter != null && list != null) {
			removeSelfFrom(list);
			activity.adapter.appendItems(list);
			activity.adapter.notifyDataSetChanged();
		}
		activity.controller.onLoadSuccess(false, System.currentTimeMillis());
	}

	@Override
	public final void onUserLogin() {
		super.onUserLogin();
		// controller is set only in onCreate, so a login arriving before then is ignored.
		if (controller != null) {
			controller.onRefresh();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTopHomeAsUp(true);

		setContentView(R.layout.fx_myinfo_follows_list_activity);

		controller = new FollowsListPager(this, this);
		controller.setRefreshViewId(R.id.fx_common_pulltorefresh_layout);
		controller.setContentViewId(R.id.fx_common_pulltorefresh_layout);
		controller.setEmptyView(findViewById(R.id.root_layout));
		controller.getEmptyHelper().setEmptyText("您还没有关注的艺人");

		loadCallback = new FollowsListHandler(this);

		followHelper = new FollowListHelper(this, loadCallback);

		adapter = new FollowAdapter(this, AppNavigator.getOrCreateImageLoader());

		// The pager was given this same id as its refresh and content view; the list is looked up
		// here directly so the adapter can be attached.
		listView = (PullToRefreshListView) findViewById(R.id.fx_common_pulltorefresh_layout);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FollowItemClickListener(this));

		if (AppNavigator.isLoggedIn()) {
			controller.onRefresh();
		} else {
			AppNavigator.openLoginPage(this);
		}
	}

	FollowsListPager controller;

	/**
	 * Removes in place every entry whose followUserId equals the signed-in user's id, so the
	 * caller's list is changed; e.g. ids 7, 3, 9 with user 3 leave 7, 9. Iterator.remove avoids
	 * the ConcurrentModificationException that removing inside a for-each loop would throw.
	 */
	private static void removeSelfFrom(List<FollowInfo> list) {
		Iterator<FollowInfo> it = list.iterator();
		long userId = UserSession.getUserId();
		while (it.hasNext()) {
			if (it.next().followUserId == userId) {
				it.remove();
			}
		}
	}

}
