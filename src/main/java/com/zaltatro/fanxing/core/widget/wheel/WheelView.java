/*
 * Vertical wheel showing rows around currentItem: invalidateWheel rebuilds the child rows from the
 * adapter, setCurrentItem checks the index and notifies change listeners, and the touch handlers
 * turn vertical drags into whole-row steps while reporting drag start and end to scroll listeners.
 * Taps reach the rows themselves, whose click listeners select their own index.
 */
package com.zaltatro.fanxing.core.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖排显示当前项及其上下各几项，上下拖动换项（每移过一项高度换一项），点一项即选中它
 */
public class WheelView extends LinearLayout {

	private BaseWheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public final void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel(true);
	}

	public final void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public final void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public final void setViewAdapter(BaseWheelTextAdapter adapter) {
		this.adapter = adapter;
		adapter.attach(this);
		invalidateWheel(true);
	}

	public final BaseWheelTextAdapter getViewAdapter() {
		return adapter;
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 换到index（超出范围时不动），通知改变侦听
	 */
	public final void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemCount();
		if (index < 0 || index >= count || index == currentItem) {
			return;
		}
		currentItem = index;
		invalidateWheel(false);
		// A copy is iterated so a listener may add listeners while being notified.
		for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
			listener.onChanged(this, index);
		}
	}

	/**
	 * 按当前项重建可见的各行；clearCaches为true时当前项先回到列表之内
	 */
	public final void invalidateWheel(boolean clearCaches) {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemCount();
		// Only a cache clear pulls the index back into range; with 0 items it becomes 0.
		if (clearCaches && currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		// Rows span currentItem ± visibleItems / 2, so 5 gives five rows and 4 also gives five
		// (current - 2 to current + 2).
		for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
			// Positions outside the list get empty placeholder views so the current row stays
			// centred; clicks on them are dropped by setCurrentItem's range check.
			View row = i >= 0 && i < count ? adapter.getItem(i, this) : new View(getContext());
			final int index = i;
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(row);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// lastY is recorded here because a child that takes the down event keeps it from reaching
		// onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getY();
		}
		// Intercepts only after the finger has moved half a row height, so short taps still reach
		// the rows' click listeners.
		return event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0
				&& Math.abs(event.getY() - lastY) >= getChildAt(0).getHeight() / 2f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted();
				}
			}
			// At least 1, so there is no division by zero before rows are laid out.
			int rowHeight = Math.max(1, getChildCount() > 0 ? getChildAt(0).getHeight() : 1);
			// Upward drags give positive steps toward later items, and the cast truncates toward
			// zero. With 60 px rows, lastY 300 and y 170, steps is 2 and lastY becomes 180,
			// carrying the 10 px left over.
			int steps = (int) ((lastY - event.getY()) / rowHeight);
			if (steps != 0) {
				lastY -= steps * rowHeight;
				setCurrentItem(Math.max(0, Math.min(adapter.getItemCount() - 1, currentItem + steps)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Finish is reported only for a drag that reported a start.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
