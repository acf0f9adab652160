/*
 * Pages the fans list through PagedLoader, 20 per page. requestPage sends a FansListProtocol
 * request whose FansListCallback reports back through onListLoaded or onListFailed, which forward
 * to the loader's success and failure handling. The list view is looked up by an id set through
 * setListViewId, so that must be called before setEmptyView. setEmptyView binds the refresh and
 * empty views and hooks end-of-list paging.
 */
package com.zaltatro.fanxing.core.modul.information.ui;

import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.common.ui.LoadParams;
import com.zaltatro.fanxing.core.common.ui.PagedLoader;
import com.zaltatro.fanxing.core.protocol.me.FansListProtocol;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

/**
 * 粉丝列表的分页加载：下拉刷新取第一页，滑到底取下一页
 */
public final class FansListController extends PagedLoader {

	final FansListActivity activity;
	final Context context;
	private int listViewId;

	public FansListController(FansListActivity activity, BaseActivity baseActivity) {
		// 20 is the page size handed to PagedLoader and read back through params.getPageSize().
		super(baseActivity, 20);
		this.activity = activity;
		this.context = activity;
	}

	public void setRefreshViewId(int id) {
		setRefreshLayoutId(id);
	}

	public void setListViewId(int id) {
		listViewId = id;
	}

	public View getListView() {
		// Looked up on each call rather than cached, using the id given to setListViewId.
		return activity.findViewById(listViewId);
	}

	/**
	 * 在root里找到刷新布局与空白提示；列表滑到底时加载下一页
	 */
	public void setEmptyView(View root) {
		bindView(root);
		((PullToRefreshListView) getListView()).setOnLastItemVisibleListener(new Runnable() {
			@Override
			public void run() {
				loadPage(true);
			}
		});
	}

	public void refresh(boolean show) {
		setRefreshing(show);
	}

	void onLoadFailed() {
		// Reports a failure that did not come from cache, with no error code and the fixed
		// no-network text.
		onLoadFailed(false, null, context.getString(R.string.fx_common_no_network));
	}

	void onListLoaded(int count, boolean fromCache, long time) {
		onLoadSuccess(count, fromCache, time);
	}

	void onListFailed(boolean fromCache, Integer code, String message) {
		onLoadFailed(fromCache, code, message);
	}

	@Override
	protected void requestPage(LoadParams params) {
		// A new protocol object is made per page; the callback keeps params so the result can be
		// matched to this request.
		new FansListProtocol(activity).getFansList(params.getPage(), params.getPageSize(), new FansListCallback(this, params));
	}

	@Override
	protected boolean isListEmpty() {
		// A missing adapter counts as an empty list, so calls made before the adapter exists still
		// work.
		return activity.adapter == null || activity.adapter.getCount() == 0;
	}

	@Override
	public boolean isActive() {
		// Loading stops mattering once the activity is finishing.
		return !activity.isFinishing();
	}
}
