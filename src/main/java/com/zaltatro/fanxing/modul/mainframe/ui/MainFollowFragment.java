/*
 * Follow tab: a RecyclerView in a two-column grid, with span sizes taken from FollowListAdapter,
 * shows followed anchors. The list is fetched whenever the tab becomes current, or when a login
 * arrives while it is current, and emptied on logout; a guest gets the login dialog instead of a
 * request. Clicking an anchor enters that anchor's room.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.AppNavigator;
import com.zaltatro.fanxing.core.common.global.UserSession;
import com.zaltatro.fanxing.core.common.utils.DialogUtils;
import com.zaltatro.fanxing.core.modul.category.adapter.AnchorClickListener;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryAnchorInfo;
import com.zaltatro.fanxing.core.modul.information.entity.FollowInfoList;
import com.zaltatro.fanxing.core.protocol.ObjectProtocol;
import com.zaltatro.fanxing.core.protocol.notice.NoticeFollowListProtocol;
import com.zaltatro.fanxing.modul.mainframe.adapter.FollowListAdapter;

import java.util.ArrayList;

/**
 * 主框架的第二个标签：登录用户关注的艺人，按直播 / 休息分组，点击进入直播间；未登录时请用户登录
 */
public final class MainFollowFragment extends BaseTabFragment implements AnchorClickListener {

	private FollowListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// currentActivity is already set because onAttach runs before onCreate; the adapter starts
		// empty.
		adapter = new FollowListAdapter(currentActivity, new ArrayList<CategoryAnchorInfo>(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fx_tab_follow_fragment, container, false);
		GridLayoutManager layoutManager = new GridLayoutManager(currentActivity, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The adapter decides how many of the two columns each item spans.
				return adapter.getSpanSize(position);
			}
		});
		list.setLayoutManager(layoutManager);
		list.setAdapter(adapter);
		return list;
	}

	@Override
	public void onTabSelectedChanged(boolean selected) {
		super.onTabSelectedChanged(selected);
		if (selected) {
			// Reloads on every selection, so returning to the tab refreshes the list.
			loadFollows();
		}
	}

	@Override
	public void onLogin() {
		// A login while another tab is current loads nothing now; selecting this tab later loads
		// it.
		if (isCurrentTab()) {
			loadFollows();
		}
	}

	@Override
	public void onLogout() {
		// Clears the anchors of the user who logged out.
		adapter.updateAnchors(new ArrayList<CategoryAnchorInfo>());
	}

	private void loadFollows() {
		if (!UserSession.isLoggedIn()) {
			DialogUtils.showLoginDialog(currentActivity);
			return;
		}
		new NoticeFollowListProtocol(currentActivity).getFollowList(1, 100, new ObjectProtocol<FollowInfoList>() {
			@Override
			public void deliverItem(FollowInfoList followList) {
				// A reply without roomInfo leaves the current list unchanged.
				if (followList.roomInfo != null) {
					adapter.updateAnchors(followList.roomInfo);
				}
			}

			@Override
			public void onFailure(Integer code, String message) {
				// the list shown stays
			}

			@Override
			public void onNoNetwork() {
			}
		});
	}

	@Override
	public void onAnchorClick(CategoryAnchorInfo anchor) {
		// The room id is passed to AppNavigator.enterRoom as a string.
		AppNavigator.enterRoom(currentActivity, String.valueOf(anchor.getRoomId()));
	}
}
