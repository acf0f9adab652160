/*
 * Finds the SwipeRefreshLayout for a page, given either the layout's own id or the id of its
 * direct child.
 */
package com.zaltatro.fanxing.core.common.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

final class RefreshViews {

	/**
	 * id所指的下拉刷新布局，id在其中的列表上时取列表的父布局
	 */
	static SwipeRefreshLayout findRefreshLayout(View root, int id) {
		View view = root.findViewById(id);
		if (view instanceof SwipeRefreshLayout) {
			return (SwipeRefreshLayout) view;
		}
		// Only the immediate parent is checked. A layout two levels up is not found, and null is
		// returned.
		if (view != null && view.getParent() instanceof SwipeRefreshLayout) {
			return (SwipeRefreshLayout) view.getParent();
		}
		return null;
	}
}
