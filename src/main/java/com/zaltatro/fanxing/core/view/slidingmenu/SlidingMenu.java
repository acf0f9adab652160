/*
 * Lets a rightward drag pull the page along and close its Activity. onInterceptTouchEvent records
 * where a gesture starts and takes the gesture over once it moves right. onTouchEvent then shifts
 * the content and decides what happens on release. startX holds the raw start position, or -1 when
 * the current gesture is not tracked.
 */
package com.zaltatro.fanxing.core.view.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面随手指向右滑动，松手时过半屏关闭页面，否则滑回原处（菜单关闭）
 */
public class SlidingMenu extends FrameLayout {

	private boolean slidingEnabled = true;

	private final List<View> ignoredViews = new ArrayList<View>();

	private float startX = -1;

	/**
	 * Minimum rightward travel, in pixels, before the drag takes over from the children.
	 */
	private final int touchSlop;

	private PageScrollListener pageScrollListener;

	private MenuStateListener menuStateListener;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageScrollListener(PageScrollListener listener) {
		pageScrollListener = listener;
	}

	public void setMenuStateListener(MenuStateListener listener) {
		menuStateListener = listener;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	public void removeIgnoredView(View view) {
		ignoredViews.remove(view);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// If sliding is disabled or the touch lands on a visible ignored view, startX is set
			// to -1 and the whole gesture is left to the children. Returning false lets the down
			// event still reach them.
			startX = slidingEnabled && !inIgnoredView(event) ? event.getRawX() : -1;
			return false;
		}
		// 向右移过触摸阈值后由本控件接管，子控件收到取消
		return startX >= 0 && event.getRawX() - startX > touchSlop && onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (startX < 0) {
			return false;
		}
		// The offset is clamped at zero, so a leftward drag never moves the page left.
		int offset = Math.max(0, (int) (event.getRawX() - startX));
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// A negative scroll x moves the content to the right by offset pixels.
			scrollTo(-offset, 0);
			if (pageScrollListener != null) {
				pageScrollListener.onPageScrolled(0, (float) offset / getWidth(), offset);
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && offset > getWidth() / 2) {
			// Releasing past half the width closes the page. With a width of 1080, letting go at
			// 600 px finishes; at 500 px the page snaps back. The cast requires the view's context
			// to be an Activity.
			startX = -1;
			((Activity) getContext()).finish();
		} else if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
			// Any other action except down, including cancel, clears startX, resets the scroll and
			// reports the menu closed.
			startX = -1;
			scrollTo(0, 0);
			if (menuStateListener != null) {
				menuStateListener.onMenuClosed();
			}
		}
		// Returning true on down as well keeps this view receiving the rest of a gesture that no
		// child took.
		return true;
	}

	private boolean inIgnoredView(MotionEvent event) {
		// Raw screen coordinates are compared with each view's visible on-screen rectangle. Hidden
		// views and views with no visible area never match.
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
