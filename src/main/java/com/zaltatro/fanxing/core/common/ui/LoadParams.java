/*
 * Immutable description of one page request, plus a cancelled flag that PagedLoader sets when a
 * newer refresh replaces it. requestPage implementations can check isCancelled to drop late
 * results.
 */
package com.zaltatro.fanxing.core.common.ui;

/**
 * 一次分页请求：页码、每页条数、是否刷新第一页、是否只读缓存
 */
public final class LoadParams {

	private final int page;
	private final int pageSize;
	private final boolean refresh;
	private final boolean useCache;
	/**
	 * Package-private and mutable, so only code in this package can cancel a request.
	 */
	boolean cancelled;

	LoadParams(int page, int pageSize, boolean refresh, boolean useCache) {
		this.page = page;
		this.pageSize = pageSize;
		this.refresh = refresh;
		this.useCache = useCache;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public boolean isRefresh() {
		return refresh;
	}

	/**
	 * 是否向服务器请求（不读缓存）
	 */
	public boolean isAppend() {
		// Returns the inverse of the useCache flag given at construction.
		return !useCache;
	}

	public boolean isCancelled() {
		return cancelled;
	}
}
