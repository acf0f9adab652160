/*
 * Adds to the base activity: Up navigation in the title bar, an exit animation hook, a paused
 * flag, a loading helper made on first use, key handling for subclasses, and swipe-to-close.
 * onCreate builds a SlidingMenu and attaches its listeners, and onPostCreate moves the window's
 * page into it, so the sliding methods only work after onCreate. Window transparency can be turned
 * on and off so the page underneath shows while sliding.
 */
package com.zaltatro.fanxing.core.common.base;

import android.app.ActionBar;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.core.view.slidingmenu.SlidingMenu;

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
		// Runs after super.finish(), which is the point where Android lets an activity replace its
		// pending transition.
		applyExitTransition();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the Up button enabled by showTopHomeAsUp; pressing it closes the
		// page the same way back does.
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
		// Created on first use and then reused, so every show and hide made through it acts on one
		// dialog.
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
		// isPausedState reports true from here until the next onResume.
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
		// Short-circuits: when a subclass returns true, the framework's default key handling, such
		// as back closing the page, is skipped.
		return onCustomKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	private SlidingMenu slidingMenu;

	boolean windowTransparent = false;

	private Drawable windowBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here, so setSlidingEnabled and the ignored-view methods throw if they are called
		// before onCreate.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setPageScrollListener(new SlidingMenuPageListener(this));
		slidingMenu.setMenuStateListener(new MenuClosedListener(this));
	}

	/**
	 * 整个窗口内容放进滑动控件
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		ViewGroup decor = (ViewGroup) getWindow().getDecorView();
		// The decor's first child is detached and placed under the sliding view, which then
		// becomes the decor's child, so a swipe moves the whole page; this needs the content view
		// already set, which is why it runs in onPostCreate.
		View page = decor.getChildAt(0);
		decor.removeView(page);
		slidingMenu.addView(page);
		decor.addView(slidingMenu);
	}

	/**
	 * 是否可以向右滑动关闭页面
	 */
	public void setSlidingEnabled(boolean enabled) {
		slidingMenu.setSlidingEnabled(enabled);
	}

	/**
	 * 从这个控件上开始的滑动不关闭页面
	 */
	public void addSlidingIgnoredView(View view) {
		slidingMenu.addIgnoredView(view);
	}

	public void removeIgnoredView(View view) {
		slidingMenu.removeIgnoredView(view);
	}

	/**
	 * 滑动时窗口透明，露出下面的页面
	 */
	public void setWindowTransparent(boolean transparent) {
		if (transparent) {
			// The current background is saved so that turning transparency off can restore it; the
			// restore only happens if transparency was on, so a first call with false leaves the
			// background unchanged.
			windowBackground = getWindow().getDecorView().getBackground();
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} else if (windowTransparent) {
			getWindow().setBackgroundDrawable(windowBackground);
		}
		// Activity.setTranslucent is public from API 30, so older versions only get the
		// transparent background.
		if (Build.VERSION.SDK_INT >= 30) {
			setTranslucent(transparent);
		}
		windowTransparent = transparent;
	}

	/**
	 * 页面滑动时调用，子类覆盖
	 */
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
