package com.zaltatro.fanxing.core.common.base;

import android.app.ActionBar;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 带标题栏的Activity：可显示返回按钮，关闭时可换退出动画，向右滑过半屏关闭
 */
public class BaseUIActivity extends BaseActivity {

	public void showTopHomeAsUp(boolean show) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(show);
		}
	}

	/**
	 * 关闭时的动画，子类覆盖
	 */
	protected void applyExitTransition() {
	}

	@Override
	public void finish() {
		super.finish();
		applyExitTransition();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private LoadingHelper loadingHelper;

	private boolean pausedState = false;

	/**
	 * 页面的加载提示
	 */
	public LoadingHelper getLoadingHelper() {
		if (loadingHelper == null) {
			loadingHelper = new LoadingHelper(this);
		}
		return loadingHelper;
	}

	/**
	 * 页面是否处于暂停（不在前台）
	 */
	public boolean isPausedState() {
		return pausedState;
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausedState = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		pausedState = false;
	}

	/**
	 * 子类处理按键，返回true表示已处理
	 */
	protected boolean onCustomKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return onCustomKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	private boolean slidingEnabled = true;

	private final List<View> slidingIgnoredViews = new ArrayList<View>();

	private float slideStartX = -1;

	/**
	 * 是否可以向右滑动关闭页面
	 */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	/**
	 * 从这个控件上开始的滑动不关闭页面
	 */
	public void addSlidingIgnoredView(View view) {
		slidingIgnoredViews.add(view);
	}

	public void removeIgnoredView(View view) {
		slidingIgnoredViews.remove(view);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			slideStartX = slidingEnabled && !inIgnoredView(event) ? event.getRawX() : -1;
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && slideStartX >= 0
				&& event.getRawX() - slideStartX > getWindow().getDecorView().getWidth() / 2) {
			slideStartX = -1;
			finish();
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean inIgnoredView(MotionEvent event) {
		Rect rect = new Rect();
		for (View view : slidingIgnoredViews) {
			if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
