package com.zaltatro.fanxing.core.common.base;

import android.app.ActionBar;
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
}
