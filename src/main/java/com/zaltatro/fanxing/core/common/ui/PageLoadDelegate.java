/*
 * Loads the content behind a pager through the abstract loadData and switches between the pager
 * and the hint text once a result arrives. refresh starts the load, and reads the cache first only
 * when cacheFirst is set and force is false. A stale cache hit or a cache failure triggers a
 * forced loadData(true). finish hides the pager and shows the hint when isDataEmpty returns true;
 * otherwise it shows the pager and hides the hint.
 */
package com.zaltatro.fanxing.core.common.ui;

import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.base.BaseActivity;

/**
 * 分页视图（ViewPager）的加载：先读缓存（cacheFirst），缓存没有或比刷新间隔旧时再向服务器取；
 * 加载完后容器里的提示文字（fx_common_empty_text）在没有数据时显示
 */
public abstract class PageLoadDelegate {

	public final BaseActivity activity;
	private final boolean cacheFirst;
	private final EmptyViewHelper emptyState = new EmptyViewHelper();
	/** 已开始加载（页面在用），回调据此决定是否提示 */
	public boolean attached;
	private int pagerId;
	private long refreshInterval;
	private View pagerView;

	public PageLoadDelegate(BaseActivity activity, boolean cacheFirst, boolean autoRefresh) {
		this.activity = activity;
		this.cacheFirst = cacheFirst;
	}

	public void setPagerId(int id) {
		pagerId = id;
	}

	public void setRefreshInterval(long interval) {
		refreshInterval = interval;
	}

	public EmptyViewHelper getEmptyState() {
		return emptyState;
	}

	public void setContainerView(View container) {
		// Call after setPagerId. The pager is looked up once, and a missing id leaves pagerView
		// null, which finish tolerates.
		pagerView = container.findViewById(pagerId);
		emptyState.bind(container, R.id.fx_common_empty_text);
	}

	/**
	 * 开始加载：force时不读缓存
	 */
	public void refresh(boolean force) {
		attached = true;
		// Example: cacheFirst true and force false passes false, allowing the cache; every other
		// combination passes true.
		loadData(force || !cacheFirst);
	}

	public void onResumePage() {
		attached = true;
	}

	/** 没有网络 */
	public void finishLoad() {
		finish(activity.getString(R.string.fx_common_no_network));
	}

	public void finishLoad(boolean fromCache, long time) {
		// Unlike the failure path, a stale cache hit still falls through to finish, so the views
		// update from the cached data while the server request runs.
		if (fromCache && System.currentTimeMillis() - time > refreshInterval) {
			loadData(true);
		}
		finish(null);
	}

	public void finishLoad(boolean fromCache, Integer code, String message) {
		if (fromCache) {
			// A cache failure returns without calling finish, leaving the views unchanged until
			// the server result arrives.
			loadData(true);
			return;
		}
		finish(message);
	}

	public void showError(String message) {
		finish(message);
	}

	private void finish(String message) {
		boolean empty = isDataEmpty();
		emptyState.show(empty, message);
		if (pagerView != null) {
			// INVISIBLE keeps the pager's layout space while the hint is shown.
			pagerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		}
	}

	protected abstract void loadData(boolean isRefresh);

	protected abstract boolean isDataEmpty();
}
