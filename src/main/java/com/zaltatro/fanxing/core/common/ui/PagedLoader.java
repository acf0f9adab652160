/*
 * Drives paged list loading for a subclass that implements requestPage and reports back through
 * onLoadSuccess or onLoadFailed. Each load replaces current with new LoadParams, cancels the
 * previous one when it is a refresh, and sets loading until finishLoad. Any cache result, hit or
 * miss, immediately triggers a server request for page 1. A server result records the page number
 * and sets hasMore when count reaches pageSize. Results that arrive while isActive is false are
 * ignored.
 */
package com.zaltatro.fanxing.core.common.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;

/**
 * 分页加载：刷新先读缓存第一页，再向服务器取；下拉刷新、加载下一页。一页不满pageSize即为最后一页。
 */
public abstract class PagedLoader implements SwipeRefreshLayout.OnRefreshListener {

	public final BaseActivity activity;
	private final int pageSize;
	private final EmptyViewHelper emptyView = new EmptyViewHelper();
	private SwipeRefreshLayout refreshLayout;
	private int refreshLayoutId;
	/**
	 * The most recent request. Results are applied against it, not against the request that
	 * produced them.
	 */
	private LoadParams current;
	/**
	 * The last page loaded from the server. It is 0 before the first success, so an append then
	 * asks for page 1.
	 */
	private int page = 0;
	private boolean hasMore = true;
	private boolean loading = false;

	public PagedLoader(BaseActivity activity, int pageSize) {
		this.activity = activity;
		this.pageSize = pageSize;
	}

	/**
	 * 缓存数据的有效时长，由刷新流程忽略：读到缓存后总会向服务器再取
	 */
	public void setTimeout(long timeout) {
	}

	public void setRefreshLayoutId(int id) {
		refreshLayoutId = id;
	}

	public void setScrollViewId(int id) {
	}

	public EmptyViewHelper getEmptyView() {
		return emptyView;
	}

	public void bindView(View root) {
		refreshLayout = RefreshViews.findRefreshLayout(root, refreshLayoutId);
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(this);
		}
		emptyView.bind(root, R.id.fx_common_empty_text);
	}

	@Override
	public void onRefresh() {
		load(1, true, false);
	}

	/**
	 * 刷新第一页，show为true时显示刷新圈
	 */
	public void setRefreshing(boolean show) {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(show);
		}
		// Unlike onRefresh, this request allows the cache (useCache true). It runs even when show
		// is false.
		load(1, true, true);
	}

	public boolean hasMore() {
		return hasMore;
	}

	/**
	 * append为true时加载下一页（正在加载或没有更多时不做），否则刷新第一页
	 */
	public void loadPage(boolean append) {
		if (!append) {
			load(1, true, false);
		} else if (hasMore && !loading) {
			load(page + 1, false, false);
		}
	}

	private void load(int page, boolean refresh, boolean useCache) {
		// Only refreshes cancel the previous request. An append leaves any in-flight request
		// uncancelled but still replaces current.
		if (refresh && current != null) {
			current.cancelled = true;
		}
		loading = true;
		current = new LoadParams(page, pageSize, refresh, useCache);
		requestPage(current);
	}

	public void finishLoad() {
		loading = false;
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	/**
	 * 一页到达：缓存结果之后向服务器取第一页，服务器结果记下页码和是否还有下一页
	 */
	public void onLoadSuccess(int count, boolean fromCache, long time) {
		if (!isActive()) {
			return;
		}
		LoadParams params = current;
		if (fromCache) {
			// A cache hit is not finished here. The spinner stays on and a page-1 server refresh
			// follows.
			load(1, true, false);
			return;
		}
		finishLoad();
		page = params.getPage();
		// Example: with pageSize 20, a count of 20 keeps hasMore true and a count of 13 sets it
		// false. A full last page therefore needs one more, empty, request to stop.
		hasMore = count >= pageSize;
		// onLoadFinished fires only for appended pages; refreshes only update the empty view.
		if (!params.isRefresh()) {
			onLoadFinished(hasMore);
		}
		emptyView.show(isListEmpty(), null);
	}

	public void onLoadFailed(boolean fromCache, Integer code, String message) {
		if (!isActive()) {
			return;
		}
		if (fromCache) {
			load(1, true, false);
			return;
		}
		finishLoad();
		// page and hasMore are kept on failure, so the next append retries the same next page.
		emptyView.show(isListEmpty(), message);
	}

	protected abstract void requestPage(LoadParams params);

	/**
	 * 下一页加载完成，move为false表示已是最后一页
	 */
	protected void onLoadFinished(boolean move) {
	}

	protected abstract boolean isListEmpty();

	public abstract boolean isActive();
}
