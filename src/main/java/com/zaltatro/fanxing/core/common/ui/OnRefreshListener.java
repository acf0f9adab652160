/*
 * Callback an AutoRefreshPage invokes on a swipe refresh, before it forces its own request.
 */
package com.zaltatro.fanxing.core.common.ui;

/**
 * 下拉刷新时页面另外要做的
 */
public interface OnRefreshListener {

	void onRefresh();
}
