/*
 * Base for a refreshable page that loads through requestData and chooses between cached and server
 * data. attachView binds the views and issues the first request, forced to the server unless
 * cacheFirst is set. setEmptyView binds the same views without requesting and wires end-of-list
 * paging to onLoadMore. Subclasses report back through onLoadSuccess, onLoadFailure or
 * showNoNetwork. A stale cache hit (with autoRefresh) or a cache failure schedules a forced
 * request on the main handler. A server result stops the spinner and updates the empty text.
 */
package com.zaltatro.fanxing.core.common.ui;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;
import com.zaltatro.fanxing.core.widget.pulltorefresh.PullToRefreshListView;

/**
 * 带下拉刷新的页面：先读缓存（cacheFirst），缓存没有或比刷新间隔旧时（autoRefresh）再向服务器取
 */
public abstract class AutoRefreshPage implements SwipeRefreshLayout.OnRefreshListener {

	protected final BaseActivity activity;
	private final boolean cacheFirst;
	protected final boolean autoRefresh;
	/**
	 * Main-thread handler used only to post the follow-up forced request after a cache result.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final EmptyViewHelper emptyHelper = new EmptyViewHelper();
	private int refreshViewId;
	private int contentViewId;
	private long refreshInterval;
	private SwipeRefreshLayout refreshLayout;
	private View listView;
	private OnRefreshListener refreshListener;
	private boolean loadMoreEnabled = true;
	/**
	 * Time of the last server result, as passed to onLoadSuccess. It stays zero until then, so
	 * shouldRefresh is true until a server load lands.
	 */
	private long lastLoadTime;
	/** 已找到页面的视图，之前不发请求 */
	protected boolean attached;

	public AutoRefreshPage(BaseActivity activity, boolean cacheFirst, boolean autoRefresh) {
		this.activity = activity;
		this.cacheFirst = cacheFirst;
		this.autoRefresh = autoRefresh;
	}

	public void setRefreshViewId(int id) {
		refreshViewId = id;
	}

	public void setContentViewId(int id) {
		contentViewId = id;
	}

	public void setRefreshInterval(long interval) {
		refreshInterval = interval;
	}

	/**
	 * 本页没有加载更多
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	protected boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	/**
	 * 下拉刷新时另外通知listener
	 */
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public EmptyViewHelper getEmptyHelper() {
		return emptyHelper;
	}

	public View getListView() {
		return listView;
	}

	/**
	 * 下拉刷新布局里的列表
	 */
	public View getRefreshableView() {
		// For a PullToRefreshListView this returns the inner list it wraps. Any other view, or
		// null, is returned as is.
		return listView instanceof PullToRefreshListView ? ((PullToRefreshListView) listView).getRefreshableView() : listView;
	}

	/**
	 * 找到页面中的列表与刷新布局，开始第一次加载
	 */
	/**
	 * 列表页：在root里找到刷新布局、列表与空白提示，不加载；列表滑到底时调onLoadMore
	 */
	public void setEmptyView(View root) {
		listView = root.findViewById(contentViewId);
		refreshLayout = RefreshViews.findRefreshLayout(root, refreshViewId);
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this);
		}
		emptyHelper.bind(root, R.id.fx_common_empty_text);
		// Marked attached even though no request is made here; loading is left to the caller.
		attached = true;
		// End-of-list paging is wired only for PullToRefreshListView. isLoadMoreEnabled is checked
		// on each callback, so setLoadMoreEnabled can change it later.
		if (listView instanceof PullToRefreshListView) {
			((PullToRefreshListView) listView).setOnLastItemVisibleListener(new Runnable() {
				@Override
				public void run() {
					if (isLoadMoreEnabled()) {
						// false marks this load as triggered by scrolling rather than by an
						// explicit call.
						onLoadMore(false);
					}
				}
			});
		}
	}

	/**
	 * 加载更多，列表页覆盖
	 */
	protected void onLoadMore(boolean isManual) {
	}

	/**
	 * 结束刷新状态
	 */
	public void stopLoading() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * Set contentViewId and refreshViewId before calling, because the views are looked up only
	 * once here.
	 */
	public void attachView(View root) {
		listView = root.findViewById(contentViewId);
		refreshLayout = RefreshViews.findRefreshLayout(root, refreshViewId);
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this);
		}
		emptyHelper.bind(root, R.id.fx_common_empty_text);
		attached = true;
		// With cacheFirst the first request may be served from cache (force false); otherwise it
		// goes straight to the server.
		requestData(!cacheFirst);
	}

	@Override
	public void onRefresh() {
		// Swipe gesture: notify the optional listener, then force a server request. The layout has
		// already shown its spinner.
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
		requestData(true);
	}

	/**
	 * 向服务器重新取，showRefreshing时显示刷新中
	 */
	public void refresh(boolean showRefreshing) {
		if (refreshLayout != null && showRefreshing) {
			refreshLayout.setRefreshing(true);
		}
		requestData(true);
	}

	/**
	 * 上次从服务器取到已超过刷新间隔
	 */
	public boolean shouldRefresh() {
		// Example: with refreshInterval 60000 and lastLoadTime 100000, a check at 160001 returns
		// true and a check at 160000 returns false.
		return System.currentTimeMillis() - lastLoadTime > refreshInterval;
	}

	private void refreshLater() {
		// Posted rather than called directly, so the forced request starts after the current cache
		// callback returns.
		handler.post(new Runnable() {
			@Override
			public void run() {
				requestData(true);
			}
		});
	}

	public void onLoadSuccess(boolean fromCache, long time) {
		if (fromCache) {
			// A cache hit triggers a server request only when autoRefresh is on and the cached
			// time is older than refreshInterval. The spinner and empty view are left untouched.
			if (autoRefresh && System.currentTimeMillis() - time > refreshInterval) {
				refreshLater();
			}
			return;
		}
		lastLoadTime = time;
		finish(null);
	}

	public void onLoadFailure(boolean fromCache, Integer code, String message) {
		if (fromCache) {
			// A cache miss or read error always falls back to the server, whatever autoRefresh is.
			refreshLater();
			return;
		}
		// A non-null message replaces the empty text shown when isDataEmpty is true.
		finish(message);
	}

	public void showNoNetwork() {
		finish(activity.getString(R.string.fx_common_no_network));
	}

	private void finish(String message) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
		// The hint is shown only when isDataEmpty returns true. The base version returns false, so
		// pages that don't override it never show the hint.
		emptyHelper.show(isDataEmpty(), message);
	}

	/**
	 * 列表为空时显示空白提示，列表页覆盖
	 */
	protected boolean isDataEmpty() {
		return false;
	}

	/**
	 * force true asks the subclass to skip the cache and go to the server.
	 */
	protected abstract void requestData(boolean force);
}
