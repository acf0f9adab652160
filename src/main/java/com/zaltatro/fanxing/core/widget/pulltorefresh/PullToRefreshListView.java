/*
 * Wraps a ListView created in the constructor inside a SwipeRefreshLayout, forwards the adapter
 * and click listeners to it, and turns its scroll callbacks into a last-item-visible signal.
 */
package com.zaltatro.fanxing.core.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新的列表：刷新布局里放一个ListView（getRefreshableView），滑到最后一项时通知加载更多
 */
public class PullToRefreshListView extends SwipeRefreshLayout {

	private final ListView listView;
	private Runnable lastItemListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		// The list fills the refresh layout and is its only child, so it is the view the pull
		// gesture works on.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total > 0 keeps an empty list from firing, since 0 + 0 >= 0; first 15, visible
				// 5, total 20 fires because 20 >= 20. onScroll fires repeatedly, so the runnable
				// can run many times while the last row stays on screen.
				if (lastItemListener != null && total > 0 && first + visible >= total) {
					lastItemListener.run();
				}
			}
		});
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		listView.setOnItemLongClickListener(listener);
	}

	public void setOnLastItemVisibleListener(Runnable listener) {
		lastItemListener = listener;
	}
}
