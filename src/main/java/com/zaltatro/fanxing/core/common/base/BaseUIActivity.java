package com.zaltatro.fanxing.core.common.base;

import android.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;

/**
 * 带标题栏的Activity：可显示返回按钮，关闭时可换退出动画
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
}
